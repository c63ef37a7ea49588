/*
 * Shows a titled horizontal strip of recommended shops and opens links from it. Each constructor
 * inflates the layout and wires the overscroll animation once. setData then fills the strip,
 * points the "more" text and the overscroll release at the result's URL, and builds one 75dp-wide
 * card per shop. Dragging past the end of the scroll view drives the SlideLookMoreView's offset,
 * arc and look-more flag, and letting go while that flag is set opens the same URL. Tapping a card
 * opens the shop's URL and logs its 1-based rank together with the shop's wid.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OftenBuyItemModel;
import com.baidu.lbs.waimai.model.OftenBuyListModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;
import com.baidu.lbs.waimai.widget.SlideLookMoreView;
import com.baidu.lbs.waimai.widget.WaimaiHorizontalScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;

import java.util.List;

import org.json.JSONObject;

public class OrderListHorizontalRecommendWidget extends LinearLayout {

    private Context context;
    private TextView titleView;
    private TextView findMoreView;
    private LinearLayout shopContentLayout;
    private WaimaiHorizontalScrollView scrollView;
    private SlideLookMoreView slideLookMoreView;
    private AlphaOnTouchListener touchListener = new AlphaOnTouchListener();

    /**
     * Side length of each shop card and its logo in pixels, converted from 75dp once in initView;
     * also the size requested from getSizedImageUrl.
     */
    private int shopItemWidth;

    public OrderListHorizontalRecommendWidget(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderListHorizontalRecommendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setData(OftenBuyListModel.Result orderRecommendInfo) {
        initData(orderRecommendInfo);
    }

    /**
     * Must run before setData, because it looks up every view that initData and addRecommendShop
     * write to.
     */
    public void initView() {
        inflate(context, R.layout.orderlist_horizontal_recommend_layout_r, this);

        titleView = (TextView) findViewById(R.id.recommend_title);
        findMoreView = (TextView) findViewById(R.id.find_more);
        slideLookMoreView = (SlideLookMoreView) findViewById(R.id.slide_look_more_view);
        shopContentLayout = (LinearLayout) findViewById(R.id.recommend_shop_content_layout);
        scrollView = (WaimaiHorizontalScrollView) findViewById(R.id.recommend_scroll_view);
        // Posted so it runs after the view is attached; a factor of 1 is the same value the
        // overscroll listener computes when there is no drag.
        slideLookMoreView.post(new Runnable() {
            @Override
            public void run() {
                slideLookMoreView.updateTransX(1.0F);
            }
        });
        shopItemWidth = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context, 75.0F);

        scrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(OverScrollDecor scroller, int dir, float dis) {
                // The negated pixel distance is converted to dp, so the 30, 40 and 70 thresholds
                // below are all in dp.
                float um = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.px2dip(getContext(), -dis);
                float transDis = um;
                if (transDis < 0) {
                    transDis = 0;
                } else if (transDis > 30) {
                    transDis = 30;
                }
                // The offset factor falls linearly from 1 at 0dp to 0 at 30dp; a 15dp drag gives
                // (30 - 15) / 30 = 0.5, and any drag past 30dp stays at 0.
                slideLookMoreView.updateTransX((30 - transDis) / 30);

                float arcDis = um;
                if (arcDis < 30) {
                    arcDis = 30;
                } else if (arcDis > 70) {
                    arcDis = 70;
                }

                // The arc factor stays 0 up to 30dp and reaches 1 at 70dp; a 50dp drag gives (50 -
                // 30) / 40 = 0.5.
                slideLookMoreView.updateArcWidth((arcDis - 30) / 40);
                // Past 40dp the view enters look-more mode, which the state listener in initData
                // checks through canLookMore before it opens the URL.
                if (um > 40) {
                    slideLookMoreView.lookMore(true);
                } else {
                    slideLookMoreView.lookMore(false);
                }

                // The updates above change size and position, so a new layout pass is requested.
                slideLookMoreView.requestLayout();
            }
        });
    }

    /**
     * Every listener is set again on each call and captures this result, so taps and overscroll
     * releases use the most recent data.
     */
    public void initData(final OftenBuyListModel.Result orderRecommendInfo) {

        scrollView.setOverScrollStateListener(new OverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(OverScrollDecor scroller, int oldState, int newState) {
                // 由状态2切换到状态3且可以查看更多时打开链接
                if ((newState == 3) && (oldState == 2)
                        && slideLookMoreView.canLookMore()) {
                    openUrl(orderRecommendInfo.getUrl());
                }
            }
        });

        findMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!orderRecommendInfo.getUrl().isEmpty()) {
                    openUrl(orderRecommendInfo.getUrl());
                }
            }
        });

        // An empty title leaves whatever text the view already shows.
        if (!orderRecommendInfo.getTitle().isEmpty()) {
            titleView.setText(orderRecommendInfo.getTitle());
        }

        // A null or empty shop list leaves the strip as it was.
        if (orderRecommendInfo.getShops() != null && orderRecommendInfo.getShops().size() > 0) {
            addRecommendShop(orderRecommendInfo.getShops());
        }
    }

    public void addRecommendShop(List<OftenBuyItemModel> shopList) {
        // Returns before clearing, so an empty list keeps the cards from a previous call.
        if (shopList.size() == 0) {
            return;
        }

        // Clearing first stops a repeated setData from appending a second set of cards.
        shopContentLayout.removeAllViews();

        View view;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < shopList.size(); i++) {
            final OftenBuyItemModel model = shopList.get(i);
            view = LayoutInflater.from(context).inflate(
                    R.layout.orderlist_header_recommend_item_view, null);
            SimpleDraweeView shopPicView = (SimpleDraweeView) view
                    .findViewById(R.id.recommend_shop_pic);
            TextView shopNameView = (TextView) view.findViewById(R.id.recommend_shop_name);
            TextView recommendTextView = (TextView) view.findViewById(R.id.recommend_shop_text);

            if (!TextUtils.isEmpty(model.getLogo_url())) {

                // Requests the logo at card size and forces the image view to a square of that
                // size; without a logo URL the image keeps its layout size.
                shopPicView.setImageURI(Uri.parse(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.getSizedImageUrl(model.getLogo_url(),shopItemWidth,shopItemWidth)));
                LayoutParams lparams = (LayoutParams) shopPicView.getLayoutParams();
                lparams.width = shopItemWidth;
                lparams.height = shopItemWidth;
                shopPicView.setLayoutParams(lparams);
            }



            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebRouter.tryOpen(model.getUrl(), context);
                    // The tag holds the 0-based position set below, so the first card reports rank
                    // 1.
                    int index = (Integer) v.getTag() + 1;
                    traceShopClick(model, index);
                }
            });

            if (!TextUtils.isEmpty(model.getShop_name())) {
                shopNameView.setText((model.getShop_name()));
            }

            if (!TextUtils.isEmpty(model.getRecommend_text())) {
                recommendTextView.setVisibility(VISIBLE);
                recommendTextView.setText(model.getRecommend_text());
            } else {
                recommendTextView.setVisibility(GONE);
            }

            layoutParams = new LinearLayout.LayoutParams(shopItemWidth,
                    LayoutParams.WRAP_CONTENT);
            // The first card gets 15dp on the left, the last gets 10dp on both sides and the rest
            // get 10dp on the left. With a single shop only the first case applies, so that card
            // has 15dp on the left and no right margin.
            if (i == 0) {// 第一个间距15
                layoutParams.setMargins(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context,15.0F),
                        0, 0, 0);
            } else if (i == shopList.size() - 1) {// 最后一个左右间距10
                layoutParams.setMargins(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context,10.0F),
                        0, com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context,10.0F), 0);
            } else {
                layoutParams.setMargins(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context,10.0F),
                        0, 0, 0);
            }

            // The click listener reads this position back to compute the rank.
            view.setTag(i);
            // One shared AlphaOnTouchListener instance serves every card.
            view.setOnTouchListener(touchListener);
            shopContentLayout.addView(view, layoutParams);
        }
    }

    /**
     * 打开url
     */
    private void openUrl(String url) {
        if (!url.isEmpty()) {
            WebRouter.tryOpen(url, context);
        }
    }

    /**
     * Records the click twice: a trace item under the home page code with the rank as its value,
     * and a statistic whose extra JSON carries the rank and the shop's wid. Exceptions from the
     * second part are swallowed, so a tracking failure does not break the click handler.
     */
    private void traceShopClick(OftenBuyItemModel model, int index) {
        DATraceManager.PageCodeAndLevel pl = DATraceManager.PageCodeAndLevel.HOME_PAGE;

        DATraceManager.getTraceManager().putTraceItem(pl.mLevel, pl.mCode + "-8-5", "", String.valueOf(index));
        JSONObject ext = new JSONObject();
        try {
            ext.put("rank", index);
            ext.put("shop_id", model.getWid());
            StatUtils.sendTraceStatisticWithExt(String.format("orderpg.oftenbuymd", index), "click", ext.toString());
        } catch (Exception e) {
        }
    }
}
