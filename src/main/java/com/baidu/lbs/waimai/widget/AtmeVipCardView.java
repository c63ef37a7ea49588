/*
 * Shows a membership card with a title, an optional description and one of two looks chosen by
 * card type. Tapping the card opens its URL and logs a click stat. setData binds the card and may
 * be called again on the same view, while showVipCarViewGuide shows a one-time popup hint anchored
 * below the card.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import me.ele.star.waimaihostutils.utils.AppSettings;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import com.rallavik.router.web.WebRouter;

import gpt.TouchFeedbackListener;

import org.json.JSONObject;

/**
 * @description 会员卡
 */
public class AtmeVipCardView extends RelativeLayout {
    private RelativeLayout cardContainer;
    private TextView titleText;
    private TextView descText;
    private ImageView bgIcon;
    private Context context;
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();

    public AtmeVipCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AtmeVipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AtmeVipCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.atme_vip_card_layout, this);

        cardContainer = (RelativeLayout) findViewById(R.id.vip_card_container);
        titleText = (TextView) findViewById(R.id.vip_card_title);
        descText = (TextView) findViewById(R.id.vip_card_desc);
        bgIcon = (ImageView) findViewById(R.id.vip_card_bg_icon);
    }

    /**
     * vipCardInfo must not be null. Each branch undoes what the other branch set, so rebinding the
     * same view from one card type to another leaves no stale text, icon or background.
     */
    public void setData(final UserCenterInfoModel.VipCardInfo vipCardInfo) {
        if (!TextUtils.isEmpty(vipCardInfo.getName())) {
            titleText.setText(vipCardInfo.getName());
        } else {
            // Cleared rather than left alone so an earlier title does not remain on a reused view.
            titleText.setText("");
        }

        if (!TextUtils.isEmpty(vipCardInfo.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(vipCardInfo.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }

        // Only a type of exactly goldcoin gets the gold look: an icon left of the title, the
        // background icon hidden and the gold background.
        if (!TextUtils.isEmpty(vipCardInfo.getType()) && "goldcoin".equals(vipCardInfo.getType())) {
            Drawable drawable = getResources().getDrawable(R.drawable.atme_goldvip_card_icon);
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its own size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleText.setCompoundDrawablePadding(Utils.dip2px(getContext(), 5f));
            titleText.setCompoundDrawables(drawable, null, null, null);
            bgIcon.setVisibility(View.GONE);
            Utils.setBackground(cardContainer, getResources().getDrawable(R.drawable.atme_vip_goldcard_bg));
        } else {
            titleText.setCompoundDrawables(null, null, null, null);
            bgIcon.setVisibility(View.VISIBLE);
            Utils.setBackground(cardContainer, getResources().getDrawable(R.drawable.atme_vip_card_bg));
        }
        // Each call replaces the click listener, so taps always use the latest vipCardInfo.
        setOnTouchListener(touchListener);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebRouter.open(vipCardInfo.getUrl(), context);
                JSONObject map = new JSONObject();
                map = StatTracker.putJson(map, "main_type", "vipcard");
                map = StatTracker.putJson(map, "main_status", vipCardInfo.getMainStatus());
                // The extra data nests the two fields, giving
                // {"parse_currency":{"main_type":"vipcard","main_status":...}}.
                StatTracker.logEvent("wodepg.vipcardbtn",
                        null,
                        "click",
                        StatTracker.putJson(new JSONObject(), "parse_currency", map).toString());
            }
        });
    }

    /**
     * Shows the hint only while the stored atme_vip_card flag is false. The flag is set at once,
     * before the posted popup actually appears, so later calls skip the hint.
     */
    public void showVipCarViewGuide() {
        if (!AppSettings.getBoolean(context, "atme_vip_card")) {
            final NotifyPopupWindow popup = new NotifyPopupWindow(getContext(), R.layout.atme_vip_card_notify_layout,
                    R.id.atme_vip_card_notify, R.string.atme_fragment_vip_card_notify);

            final int left = Utils.dip2px(context, 32.0f);
            final int[] location = new int[2];
            // Posting defers positioning until pending layout is done, so getLocationOnScreen
            // returns the card's real place. The popup goes 32dp from the screen's left and 56dp
            // below the card's top; for example, a card at y=400px on a density-2 screen gives a
            // top of 512px.
            post(new Runnable() {
                @Override
                public void run() {
                    AtmeVipCardView.this.getLocationOnScreen(location);
                    int top = location[1] + Utils.dip2px(context, 56.0f);
                    popup.showAtLocation(AtmeVipCardView.this, Gravity.NO_GRAVITY, left, top);
                }
            });

            AppSettings.saveBoolean(context, "atme_vip_card", true);
        }
    }
}
