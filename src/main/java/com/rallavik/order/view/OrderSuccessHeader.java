/*
 * Renders the header of an order result screen: a status line whose text and color follow the
 * payment state, an expected delivery time, a delivery brand tag, an optional oneYuan note, an
 * operate widget and a row of buttons made by OrderButtonFactory. The owning screen calls
 * setHeaderData, which shows the failure state when no header model is given, or else binds the
 * model's fields, refreshes the operate widget and rebuilds the buttons. Both constructors run
 * initViews first, because every setter writes to the child views it looks up. The context must be
 * an Activity, since it is cast to one and passed to the button factory.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.OrderButtonFactory;
import com.rallavik.order.model.HighLightInfo;
import com.rallavik.order.model.OrderPayAgainModel;
import com.rallavik.order.model.OrderSuccessHeaderModel;
import com.rallavik.order.widget.OrderDetailOperateWidget;

public class OrderSuccessHeader extends RelativeLayout {

    private TextView deliveryBrand;
    private Activity activity;
    /**
     * Status texts and colors chosen by bindData and showPayFailed; paidColor and payingColor hold
     * the same value, so the paid and in-progress states differ only in text.
     */
    private static final String paySuccessText = "支付成功";
    private static final String orderSuccessCodText = "下单成功,货到付款";
    private static final String payingText = "支付中...";
    private static final String payFailedText = "支付失败";
    /**
     * Delivery brand text that switches the brand tag to the blue style when the model's text
     * equals it exactly.
     */
    private static final String fengniaoText = "蜂鸟专送";
    private static final int paidColor = Color.parseColor("#F0142d");
    private static final int payingColor = Color.parseColor("#F0142d");
    private static final int failedColor = Color.parseColor("#FF9E36");
    private TextView statusText;
    private TextView smartPaySignStatus;
    private NumberTextView expectedText;
    private TextView oneYuanText;
    private LinearLayout buttonLayout;
    /**
     * Kept so addButtons can pass it to each factory it creates; setHeaderData sets it before
     * branching, and it may be null.
     */
    private OrderPayAgainModel payAgainModel;
    private OrderSuccessHeaderModel headerModel;
    private OrderDetailOperateWidget operateWidget;
    private TextView recommendTitle;

    public OrderSuccessHeader(Context context) {
        super(context);
        initViews(context);
    }

    public OrderSuccessHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.Layout.order_success_fragment_header, this);
        // Throws ClassCastException if the view is inflated with a context that is not an
        // Activity.
        activity = (Activity) context;
        statusText = (TextView) findViewById(OrderResources.Id.order_status_text);
        expectedText = (NumberTextView) findViewById(OrderResources.Id.order_expected_text);
        oneYuanText = (TextView) findViewById(OrderResources.Id.oneyuan_text);
        operateWidget = (OrderDetailOperateWidget) findViewById(OrderResources.Id.operate_widget);
        buttonLayout = (LinearLayout) findViewById(OrderResources.Id.btn_layout);
        recommendTitle = (TextView) findViewById(OrderResources.Id.recommend_title);
        deliveryBrand = (TextView) findViewById(OrderResources.Id.delivery_brand);
        smartPaySignStatus = (TextView) findViewById(OrderResources.Id.smart_pay_sign_status);
    }

    /**
     * Both models are stored before branching because showPayFailed, bindData and addButtons read
     * the fields, not the parameters. A null header model gives the failure layout with button
     * type 2 alone; otherwise guests get button type 0 and other users get types 0 and 1, in that
     * order.
     */
    public void setHeaderData(OrderSuccessHeaderModel headerModel, OrderPayAgainModel payAgainModel) {
        this.payAgainModel = payAgainModel;
        this.headerModel = headerModel;
        if (headerModel == null) {
            showPayFailed();
        } else {
            bindData();
            updateOperateWidget();
            if (this.headerModel.isGuest()) {
                addButtons(0);
            } else {
                addButtons(0, 1);
            }

        }
    }

    /**
     * Null or empty text leaves the sign status view untouched, so earlier text stays visible;
     * non-empty text is shown and one show statistic is sent per call.
     */
    public void setSmartPaySignStatus(String displayText) {
        if (!TextUtils.isEmpty(displayText)) {
            smartPaySignStatus.setText(displayText);
            smartPaySignStatus.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("recommandpg.smartpay.opensuccesslv", "show");
        }
    }

    /**
     * Unlike setSmartPaySignStatus, empty content hides the view here instead of leaving it as it
     * was.
     */
    public void setRecommendTitleView(String recommendTitleViewContent) {
        if (WMUtils.isEmpty(recommendTitleViewContent)){
            recommendTitle.setVisibility(GONE);
        }else{
            recommendTitle.setText(recommendTitleViewContent);
            recommendTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the expected time, brand and oneYuan views are hidden; the operate widget, the
     * recommend title and the sign status keep whatever state they had.
     */
    private void showPayFailed() {
        statusText.setText(payFailedText);
        statusText.setTextColor(failedColor);
        statusText.setVisibility(View.VISIBLE);
        expectedText.setVisibility(View.GONE);
        deliveryBrand.setVisibility(View.GONE);
        oneYuanText.setVisibility(View.GONE);
        addButtons(2);
    }

    private void bindData(){
        HighLightInfo expectedSendTime = headerModel.getExpectedSendTime();
        String oneYuanText = headerModel.getOneYuanText();
        boolean isOfflinePay = headerModel.isOffLinePay();
        String paySuccess = null;
        int statusDextColor = 0;
        // Offline payment takes precedence over payStatus and always shows orderSuccessCodText.
        // Online orders show paySuccessText only when payStatus equals 1; any other value,
        // including 0, shows payingText.
        if (isOfflinePay) {
            paySuccess = orderSuccessCodText;
            statusDextColor = paidColor;
        } else {
            if (1 == headerModel.getPayStatus()){
                statusDextColor = paidColor;
                paySuccess = paySuccessText;
            }else{
                statusDextColor = payingColor;
                paySuccess = payingText;
            }
        }
        statusText.setText(paySuccess);
        statusText.setTextColor(statusDextColor);
        // Every branch above assigns non-null text, so the status view ends up VISIBLE.
        statusText.setVisibility(paySuccess != null ? View.VISIBLE : View.INVISIBLE);
        setExpectedTime(expectedText, expectedSendTime);

        // The brand tag is shown only for non-empty logistics text, styled blue when the text
        // equals fengniaoText and gray for any other text.
        if (!TextUtils.isEmpty(headerModel.getFront_logistics_text())){
            String deliveryBrandText = headerModel.getFront_logistics_text();
            deliveryBrand.setText(deliveryBrandText);
            deliveryBrand.setVisibility(VISIBLE);
            updateDeliveryBrandStyle(fengniaoText.equals(deliveryBrandText));
        }else{
            deliveryBrand.setVisibility(GONE);
        }

        // The local String shadows the TextView field, hence this. for the view. Text is replaced
        // only when non-empty, and visibility then follows the WMUtils emptiness test.
        if (oneYuanText != null && !oneYuanText.isEmpty()) {
            this.oneYuanText.setText(oneYuanText);
        }
        this.oneYuanText.setVisibility(WMUtils.isEmpty(oneYuanText) ? GONE : VISIBLE);
    }

    private void updateOperateWidget() {
        // findViewById returns null when the inflated layout has no such id, so the widget is
        // updated only if it was found.
        if (operateWidget != null) {
            operateWidget.setOrderDetailOperateData(headerModel);
        }
    }

    /**
     * Old buttons are removed first, then one button per type is added in argument order, all
     * sharing one params object with 20 px side margins. A new factory is built on each call, so
     * it sees the current payAgainModel. Calling with no types leaves the row empty.
     */
    public void addButtons(int... types) {
        OrderButtonFactory factory = new OrderButtonFactory(activity, payAgainModel);
        buttonLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        for (int type : types) {
            buttonLayout.addView(factory.createButton(type), params);
        }
    }

    /**
     * Shows the styled text from getStyle, which receives the color string, only when info and its
     * text are non-empty; otherwise hides the container. It works on any NumberTextView passed in,
     * not just the header's own.
     */
    public void setExpectedTime(NumberTextView expectedTimeContainer, HighLightInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getText())) {
            expectedTimeContainer.setText(info.getStyle("#f0142d"));
            expectedTimeContainer.setVisibility(View.VISIBLE);
        } else {
            expectedTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * true picks the blue text color and blue background drawable; false picks #333333 text on the
     * gray background drawable. Nothing happens if the view was not found.
     */
    private void updateDeliveryBrandStyle(boolean isBlue) {
        if (deliveryBrand != null) {
            if (isBlue) {
                deliveryBrand.setTextColor(Color.parseColor("#00A6FF"));
                deliveryBrand.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
            } else {
                deliveryBrand.setTextColor(Color.parseColor("#333333"));
                deliveryBrand.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }


}
