/*
 * Shows a collect-card reward panel on the home page. The constructors call init, which inflates
 * the layout, finds the child views and gives the title background and gift icon Fresco
 * controllers that load bundled drawables and auto-play them. setData then fills these views from
 * a HomeModel.CollectCard, or hides the whole panel when the card is null. It also reports an
 * exposure statistic keyed by the coupon status and sets a click handler that routes to the card's
 * jump URL and reports the click. Finally it waits for the title layout's first measured height
 * before resizing the background and gift icon to match.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.SpmEventHelper;
import app.network.SpmViewTracker;
import app.network.SpmTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeCollectLayout extends RelativeLayout {
    public Context mContext;
    public CurrencyTextView mRewardNum;
    public TextView mShopName;
    public TextView mRewardCondition;
    public HomeCollectIndexLayout mRewardStatusLayout;
    public TextView mToUse;
    public SimpleDraweeView mTitleBg;
    public SimpleDraweeView mTitleGiftIcon;
    public RelativeLayout mTitleLayout;
    public TextView mTitleJumpIcon;

    public HomeCollectLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeCollectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeCollectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor runs this, so the view fields are set before any call to setData.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_collect_layout, this);

        mRewardNum = (CurrencyTextView) findViewById(R.id.starhome_collect_reward_num);
        mShopName = (TextView) findViewById(R.id.starhome_collect_shop_name_text);
        mRewardCondition = (TextView) findViewById(R.id.starhome_collect_reward_text);
        mRewardStatusLayout = (HomeCollectIndexLayout) findViewById(R.id.starhome_collect_reward_status_layout);

        mToUse = (TextView) findViewById(R.id.starhome_collect_touse_view);

        mTitleBg = (SimpleDraweeView) findViewById(R.id.starhome_collect_title_bg);
        mTitleGiftIcon = (SimpleDraweeView) findViewById(R.id.starhome_collect_reward_title_icon_bg);
        mTitleLayout = (RelativeLayout) findViewById(R.id.starhome_collect_title_layout);
        mTitleJumpIcon = (TextView) findViewById(R.id.starhome_collect_rule_view);

        // A URI with the res scheme and a drawable id as its path lets Fresco load a bundled
        // resource the same way it loads a remote image; auto-play starts any animation as soon as
        // it is loaded.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.starhome_collect_reward_title_bg))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mTitleBg.setController(controller);

        // The gift icon gets the same kind of controller as the background, built from its own
        // drawable.
        Uri giftUri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.starhome_collect_reward_right))
                .build();

        AbstractDraweeController giftController = Fresco.newDraweeControllerBuilder()
                .setUri(giftUri)
                .setAutoPlayAnimations(true)
                .build();
        mTitleGiftIcon.setController(giftController);
    }

    /**
     * A null card hides the panel. Otherwise the panel is shown and each field updates its view.
     * An empty coupon amount leaves the previous number in place, while an empty shop name or card
     * text hides that view.
     */
    public void setData(final HomeModel.CollectCard collectCard) {
        if (collectCard != null) {
            setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(collectCard.getCoupon_amount())) {
                mRewardNum.setText(collectCard.getCoupon_amount());
            }
            if (!TextUtils.isEmpty(collectCard.getShop_name())) {
                mShopName.setVisibility(VISIBLE);
                mShopName.setText(collectCard.getShop_name());
            } else {
                mShopName.setVisibility(GONE);
            }
            // Concatenating with an empty string turns the status into text, so status 2 becomes
            // "2". That text is appended to the statistic keys and sent as the status value in
            // both exposure and click tracking.
            final String couponStatus = "" + collectCard.getCoupon_status();
            StatReporter2.sendStatistic(String.format("homepg.jdkwwcpg%s", couponStatus), "show");
            Map<String, String> map = new HashMap<String, String>();
            map.put("model", "collectcardstatus");
            map.put("status", couponStatus);
            // Exposure is tracked with the module name as the spmc segment and "0" as the spmd
            // segment; the click tracking below uses the same scheme.
            SpmViewTracker.expose(this, "Module-Show_Marketing", map, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Module-Show_Marketing";
                }

                @Override
                public String getSpmd() {
                    return "0";
                }
            });
            // Status 1 selects the first label; any other status, including 0, selects the second.
            mToUse.setText(1 == collectCard.getCoupon_status() ? "去使用" : "去下单");
            // Only when a jump URL is present is the rule icon shown and the click made to route
            // somewhere.
            if (!TextUtils.isEmpty(collectCard.getJump_url())) {
                mTitleJumpIcon.setVisibility(VISIBLE);
                // The whole panel is the click target. A click routes to the URL, adds a home-page
                // trace item whose code ends in "-46", and reports the click under the
                // status-specific key.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.route(collectCard.getJump_url(), mContext);
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-46",
                                "",
                                "");

                        StatReporter2.sendEventSimple(String.format("homepg.jdkwwcpgbtn%s", couponStatus), "click");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("model", "collectcardstatus");
                        map.put("status", couponStatus);
                        SpmEventHelper.trackView(HomeCollectLayout.this, "Module-Click_Marketing", map, new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Module-Click_Marketing";
                            }

                            @Override
                            public String getSpmd() {
                                return "0";
                            }
                        });
                    }
                });
            } else {
                mTitleJumpIcon.setVisibility(GONE);
                // A no-op listener is still set so that a routing listener left from an earlier
                // card with a URL is replaced.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a jump url the click is consumed and does nothing.
                    }
                });
            }
            if (!TextUtils.isEmpty(collectCard.getCard_text())) {
                mRewardCondition.setVisibility(VISIBLE);
                mRewardCondition.setText(collectCard.getCard_text());
            } else {
                mRewardCondition.setVisibility(GONE);
            }
            // The collected count and the limit are passed on for the status layout to display.
            mRewardStatusLayout.setData(collectCard.getCard_num(), collectCard.getCard_limit());
            // The title height is only known after layout, so resizing waits for a global layout
            // pass. The listener removes itself after its first run, so it adjusts the views once
            // for each call to setData.
            mTitleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The background matches the title height; the gift icon reaches 10dp further.
                    int height = mTitleLayout.getHeight();
                    // If 10dp converts to 30px, a 120px title gives the background 120px and the
                    // gift icon 150px.
                    int giftHeight = height + Utils.dip2px(mContext, 10);
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTitleBg.getLayoutParams();
                    // Layout params are written back only when the height changed, which avoids
                    // asking for another layout pass needlessly.
                    if (height != layoutParams.height) {
                        layoutParams.height = height;
                        mTitleBg.setLayoutParams(layoutParams);
                    }
                    RelativeLayout.LayoutParams giftLayoutParams = (LayoutParams) mTitleGiftIcon.getLayoutParams();
                    if (giftHeight != giftLayoutParams.height) {
                        giftLayoutParams.height = giftHeight;
                        mTitleGiftIcon.setLayoutParams(giftLayoutParams);
                    }
                    mTitleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            setVisibility(GONE);
        }
    }
}
