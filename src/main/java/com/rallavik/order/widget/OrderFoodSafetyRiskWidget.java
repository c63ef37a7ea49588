/*
 * Displays a food-safety claim banner for an order. setWidgetModel fills a title and subtitle from
 * the order's claim info, choosing the subtitle text by claim status. When a claim URL exists, it
 * makes the whole banner clickable to open that URL. The click also notifies an optional
 * RefreshListener and sends a click statistic.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.router.web.WebRouter;

/**
 * @typename 食安风险widget
 */
public class OrderFoodSafetyRiskWidget extends RelativeLayout {
    /**
     * Claim status 0 fills the subtitle line from getSubtitle, while status 1 fills it from
     * getPromptMsg.
     */
    private static final int CLAIM_STATUS_SUBTITLE = 0;//显示副标题
    private static final int CLAIM_STATUS_PROMPT = 1;//显示提示文案
    private TextView titleView;
    private TextView subtitleView;

    public OrderFoodSafetyRiskWidget(Context context) {
        this(context, null);
    }

    public OrderFoodSafetyRiskWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs exactly once per instance.
     */
    public OrderFoodSafetyRiskWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        // Tags the whole banner for visual event tracking.
        UTVisualEvent.setViewVisualEvent(this, "Button_FoodSafety");
        inflate(getContext(), OrderResources.Layout.order_food_safety_risk_widget, this);
        this.titleView = (TextView) findViewById(OrderResources.Id.default_status_title);
        this.subtitleView = (TextView) findViewById(OrderResources.Id.default_status_subtitle);
    }

    public void setWidgetModel(OrderModel.OrderDetailData orderDetailData) {
        // When the data or its claim info is null, nothing changes and no show statistic is sent.
        if (orderDetailData != null && orderDetailData.getClaimInfo() != null) {
            StatUtils.sendStatistic("orderdetailpg.foodsafe", "show");
            final OrderModel.OrderDetailData.ClaimInfo claimInfo = orderDetailData.getClaimInfo();
            // Integer.parseInt throws NumberFormatException on null or non-numeric status text. A
            // status other than 0 or 1 leaves both texts unchanged, but the click listener below
            // is still set.
            switch (Integer.parseInt(claimInfo.getClaimStatus())) {
                case CLAIM_STATUS_SUBTITLE:
                    this.titleView.setText(claimInfo.getTitle());
                    this.subtitleView.setText(claimInfo.getSubtitle());
                    break;
                case CLAIM_STATUS_PROMPT:
                    this.titleView.setText(claimInfo.getTitle());
                    this.subtitleView.setText(claimInfo.getPromptMsg());
                    break;
            }
            // The banner only gets a click listener when the claim URL is non-empty.
            if (!TextUtils.isEmpty(claimInfo.getClaimApplyUrl())) {
                setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        WebRouter.openUrl(claimInfo.getClaimApplyUrl(), getContext());
                        // The listener is read at click time, so setNeedRefreshListener may be
                        // called before or after setWidgetModel. It always receives true.
                        if (refreshListener != null) {
                            refreshListener.onRefresh(true);
                        }
                        StatUtils.sendStatistic("orderdetailpg.foodsafebtn", "click");
                    }
                });
            }
        }
    }

    private RefreshListener refreshListener;

    public void setNeedRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public interface RefreshListener {
        void onRefresh(boolean localData);
    }
}
