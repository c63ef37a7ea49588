/*
 * Fills the delivery information block of the order detail page: delivery time and shop or
 * logistics brand, user name, order id with a copy button, payment method, remark, invoice,
 * greeting card, meal count, prescription id and order time. Order data goes to a presenter
 * through setOrderDetailSendInfo, and the presenter calls the show and hide methods here, each of
 * which sets text or visibility on views cached in initViews. Clicks on the logistics row reach
 * the presenter through onClick with the row itself, whose tag holds the url set in
 * showDistributeMessage. addStatConstants reads the greeting card rows' current visibility, so it
 * belongs after the presenter has shown or hidden them.
 */
package com.baidu.lbs.waimai.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;


import gpt.ButtonTouchListener;
import gpt.OrderDetailSendInfoPresenter;
import gpt.OrderDetailSendInfoView;

/**
 * @title 订单详情页配送信息widget，包括配送时间、订单号、支付方式、备注、发票等信息
 */

public class OrderDetailSendInfoWidget extends MVPLinearLayout<OrderDetailSendInfoView, OrderDetailSendInfoPresenter> implements View.OnClickListener, OrderDetailSendInfoView {

    private TextView sendTimeView, userNameView, prescriptionIdView;
    TextView paymentView, orderIdView, noteView, invoiceView, invoiceIdentityView, copyIdView,
            greetingCardPhoneView, greetingCardContentView, mealNumView, distributeMessageView, distributeShopNameView, orderTimeView;
    private LinearLayout prescriptionIdLayout, mealNumLayout, distributeLogisticsLayout, distributeLogisticsBaiduLayout, greetingCardPhoneLayout, greetingCardLayout, distributeTagsLayout, invoiceIdentityLayout;
    private TextView distributeBrandView;// 配送品牌

    public OrderDetailSendInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailSendInfoWidget(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the layout and looks up each view; only the copy button gets click handling here,
     * the logistics row gets it later in showDistributeMessage.
     */
    private void initViews(Context context) {

        inflate(context, R.layout.order_detail_sendinfo, this);

        sendTimeView = (TextView) findViewById(R.id.order_detail_sendtime);
        distributeShopNameView = (TextView) findViewById(R.id.distribute_shop_name);
        userNameView = (TextView) findViewById(R.id.order_detail_username);

        orderIdView = (TextView) findViewById(R.id.ordetail_sendinfo_orderid);
        copyIdView = (TextView) findViewById(R.id.copy_id);
        copyIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the order id exactly as it is currently displayed to the clipboard, then
                // shows a confirmation toast and sends a click statistic.
                ClipboardManager clip = (ClipboardManager) WaimaiApplicationLike.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", orderIdView.getText());
                clip.setPrimaryClip(clipData);
                new CustomToast(getContext(), "复制成功").showToast();
                StatUtils.sendStatistic("orderdetailpg.fuzhibtn", "click");
            }
        });
        copyIdView.setOnTouchListener(new ButtonTouchListener());
        paymentView = (TextView) findViewById(R.id.order_detail_payment);
        noteView = (TextView) findViewById(R.id.order_detail_note);
        invoiceView = (TextView) findViewById(R.id.order_detail_invoice);
        invoiceIdentityView = (TextView) findViewById(R.id.order_detail_invoice_identity);
        invoiceIdentityLayout = (LinearLayout) findViewById(R.id.invoice_identity_container);
        distributeLogisticsLayout = (LinearLayout) findViewById(R.id.distribute_logistics_layout);
        distributeLogisticsBaiduLayout = (LinearLayout) findViewById(R.id.distribute_logistics_baidu_layout);
        distributeBrandView = (TextView) findViewById(R.id.distribute_brand);
        distributeTagsLayout = (LinearLayout) findViewById(R.id.distribute_tags);
        distributeMessageView = (TextView) findViewById(R.id.distribute_message);
        greetingCardPhoneView = (TextView) findViewById(R.id.greeting_card_phone);
        greetingCardPhoneLayout = (LinearLayout) findViewById(R.id.greeting_card_phone_layout);
        greetingCardContentView = (TextView) findViewById(R.id.greeting_card_content);
        greetingCardLayout = (LinearLayout) findViewById(R.id.greeting_card_layout);
        mealNumLayout = (LinearLayout) findViewById(R.id.order_detail_mealnum_layout);
        mealNumView = (TextView) findViewById(R.id.order_detail_mealnum_text);
        prescriptionIdLayout = (LinearLayout) findViewById(R.id.prescriptionId_container);
        prescriptionIdView = (TextView) findViewById(R.id.order_detail_prescriptionId);
        orderTimeView = (TextView) findViewById(R.id.sendinfo_ordertime);
    }

    public void setOrderDetailSendInfo(OrderModel.OrderDetailData orderDetailModel) {
        mPresenter.setDetailData(orderDetailModel);
    }

    /**
     * Receives clicks from the logistics row, registered in showDistributeMessage, and passes the
     * clicked view to the presenter.
     */
    @Override
    public void onClick(View v) {
        mPresenter.onViewClick(v);
    }

    @Override
    protected OrderDetailSendInfoPresenter createPresenter() {
        return new OrderDetailSendInfoPresenter();
    }

    @Override
    public void hideGreetingCardPhone() {
        greetingCardPhoneLayout.setVisibility(GONE);
    }

    @Override
    public void showGreetingCardPhone(String cardPhone) {
        greetingCardPhoneView.setText(cardPhone);
    }

    @Override
    public void hideGreetingCardContent() {
        greetingCardLayout.setVisibility(GONE);
    }

    @Override
    public void showGreetingCardContent(String cardContent) {
        greetingCardContentView.setText(cardContent);
    }

    @Override
    public void showUserName(String username) {
        userNameView.setText(username);
    }

    @Override
    public void showInvoice(String invoiceTitle, String identityNo) {
        // A null identity number hides the identity row, while an empty string still shows the row
        // with empty text; the title is set in both cases.
        if (identityNo == null) {
            invoiceIdentityLayout.setVisibility(GONE);
        } else {
            invoiceIdentityLayout.setVisibility(VISIBLE);
            invoiceIdentityView.setText(identityNo);
        }
        invoiceView.setText(invoiceTitle);
    }

    @Override
    public void hideInvoice() {
        // Hides the whole invoice container, looked up by id on each call rather than cached.
        findViewById(R.id.invoice_container).setVisibility(GONE);
    }

    @Override
    public void showOrderId(String orderId) {
        orderIdView.setText(orderId);
    }

    @Override
    public void showPayMethod(String paymentMethod) {
        paymentView.setText(paymentMethod);
    }

    @Override
    public void showRemark(String remark) {
        noteView.setText(remark);
    }

    @Override
    public void hideRemark() {
        findViewById(R.id.remarks_container).setVisibility(GONE);
    }

    @Override
    public void showSendTime(String time) {
        sendTimeView.setText(time);
    }

    /**
     * Shows the message and stores the url as the logistics row's tag, so the url travels with the
     * row into onClick; the row then answers touch and click.
     */
    @Override
    public void showDistributeMessage(String message, String url) {
        distributeMessageView.setVisibility(VISIBLE);
        distributeMessageView.setText(message);
        distributeLogisticsLayout.setTag(url);
        distributeLogisticsLayout.setOnTouchListener(new ButtonTouchListener());
        distributeLogisticsLayout.setOnClickListener(this);
    }

    @Override
    public void hideDistributeMessage() {
        distributeMessageView.setVisibility(GONE);
    }

    /**
     * Swaps the logistics brand row for the shop name view; showLogisticsBrand does the reverse,
     * so after either call exactly one of the two is visible.
     */
    @Override
    public void hideLogisticsBrand(String shopName) {
        distributeLogisticsBaiduLayout.setVisibility(GONE);
        distributeShopNameView.setVisibility(VISIBLE);
        distributeShopNameView.setText(shopName);
    }

    @Override
    public void showLogisticsBrand(String brandMessage) {
        distributeLogisticsBaiduLayout.setVisibility(VISIBLE);
        distributeShopNameView.setVisibility(GONE);
        distributeBrandView.setText(brandMessage);
    }

    @Override
    public void hideDistributeTags() {
        distributeTagsLayout.setVisibility(GONE);
    }

    @Override
    public void showDistributeTags() {
        distributeTagsLayout.setVisibility(VISIBLE);
    }

    /**
     * Tags are rebuilt by clearing them here and then adding each one through addDistributeTags;
     * adding without clearing would append to the earlier set.
     */
    @Override
    public void removeAllDistributeTags() {
        distributeTagsLayout.removeAllViews();
    }

    @Override
    public void addDistributeTags(View tags) {
        distributeTagsLayout.addView(tags);
    }

    /**
     * Makes the meal row visible; the value -1 shows a fixed no-tableware text instead of a
     * number, while for example "2" is shown as 2. mealNum must not be null.
     */
    @Override
    public void showMealNum(String mealNum) {
        mealNumLayout.setVisibility(VISIBLE);
        if (mealNum.equals("-1")) {
            mealNumView.setText("无需餐具");
        } else {
            mealNumView.setText(mealNum);
        }
    }

    @Override
    public void showPrescriptionId(String prescriptionId) {
        prescriptionIdLayout.setVisibility(VISIBLE);
        prescriptionIdView.setText(prescriptionId);
    }

    @Override
    public void hideMealNum() {
        mealNumLayout.setVisibility(GONE);
    }

    @Override
    public void hidePrescriptionId() {
        prescriptionIdLayout.setVisibility(GONE);
    }

    @Override
    public void showOrderCreateTime(String orderCreateTime) {
        orderTimeView.setText(orderCreateTime);
    }

    /**
     * Sends one show statistic per visible greeting card row, plus a combined card statistic when
     * at least one of them is visible; for example only the phone row visible sends senderphone
     * and card.
     */
    @Override
    public void addStatConstants() {
        if (greetingCardLayout.getVisibility() == VISIBLE) {
            StatUtils.sendStatistic("orderdetail.cardcontent", "show");
        }
        if (greetingCardPhoneLayout.getVisibility() == VISIBLE) {
            StatUtils.sendStatistic("orderdetail.senderphone", "show");
        }
        if (greetingCardLayout.getVisibility() == VISIBLE || greetingCardPhoneLayout.getVisibility() == VISIBLE) {
            StatUtils.sendStatistic("orderdetailpg.card", "show");
        }
    }

}
