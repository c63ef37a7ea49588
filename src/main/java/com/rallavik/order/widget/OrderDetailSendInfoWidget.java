/*
 * Shows an order's delivery and order details (delivery time, shop name or delivery brand, order
 * id, contact, payment, remarks, invoice, tags, greeting card, tableware count, prescription id
 * and a second invoice block) as a linear layout driven by a presenter. The constructors inflate
 * the layout and cache every child view. Then setOrderDetailSendInfo passes the order data to the
 * presenter, which calls back the show, hide and set methods declared by OrderDetailSendInfoView.
 * Clicks on the logistics row and the finished-invoice view are forwarded to the presenter, with
 * their data carried in view tags. Because reportCardShown reads current visibility, it should run
 * after the greeting card views have been shown or hidden.
 */
package com.rallavik.order.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.view.OrderDetailSendInfoView;

import gpt.OrderDetailSendInfoPresenter;

public class OrderDetailSendInfoWidget extends MVPLinearLayout implements View.OnClickListener, OrderDetailSendInfoView {
    /**
     * showBrand compares the brand string against this exact text to pick the highlighted brand
     * style.
     */
    private static final String specialBrandName = "蜂鸟专送";
    private TextView sendTimeView;
    private TextView shopNameView;
    private TextView orderIdView;
    private TextView copyIdButton;
    private TextView usernameView;
    private TextView paymentView;
    private TextView noteView;
    private TextView invoiceView;
    private TextView invoiceIdentityView;
    private ViewGroup invoiceIdentityContainer;
    private ViewGroup logisticsLayout;
    private ViewGroup logisticsBaiduLayout;
    private TextView brandView;
    private ViewGroup tagsContainer;
    private TextView messageView;
    private TextView greetingCardPhoneView;
    private ViewGroup greetingCardPhoneLayout;
    private TextView greetingCardContentView;
    private ViewGroup greetingCardLayout;
    private ViewGroup mealNumLayout;
    private TextView mealNumTextView;

    private ViewGroup prescriptionContainer;
    private TextView prescriptionIdView;
    private TextView sendOrderTimeView;

    private ViewGroup starbucksContainer;
    private TextView starbucksInvoiceView;
    private TextView starbucksInvoiceFinishView;


    /**
     * Delegates to createSendInfoPresenter so a subclass can supply its own presenter. mPresenter
     * is later cast to OrderDetailSendInfoPresenter, so any override must return that type.
     */
    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createSendInfoPresenter();
    }


    public OrderDetailSendInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailSendInfoWidget(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors call this. Every field below is assigned here, so none of the view methods
     * can be used before construction finishes.
     */
    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_detail_sendinfo, this);
        sendTimeView = (TextView) findViewById(OrderResources.Id.order_detail_sendtime);
        shopNameView = (TextView) findViewById(OrderResources.Id.distribute_shop_name);
        orderIdView = (TextView) findViewById(OrderResources.Id.ordetail_sendinfo_orderid);
        copyIdButton = (TextView) findViewById(OrderResources.Id.copy_id);
        // Tags the copy button for visual event tracking.
        UTVisualEvent.setViewVisualEvent(copyIdButton,"Button_Fuzhi");
        copyIdButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Uses the application context's clipboard and copies whatever text orderIdView
                // holds at click time. That is the value from the last setOrderId call, or the
                // layout's default text if setOrderId was never called.
                ClipboardManager cmb = (ClipboardManager) HostBridge.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", orderIdView.getText()));
                new CustomToast(getContext(), "复制成功").show();
                StatUtils.sendStatistic("orderdetailpg.fuzhibtn", "click");
            }});
        copyIdButton.setOnTouchListener(new AlphaOnTouchListener());
        usernameView = (TextView) findViewById(OrderResources.Id.order_detail_username);
        paymentView = (TextView) findViewById(OrderResources.Id.order_detail_payment);
        noteView = (TextView) findViewById(OrderResources.Id.order_detail_note);
        invoiceView = (TextView) findViewById(OrderResources.Id.order_detail_invoice);
        invoiceIdentityView = (TextView) findViewById(OrderResources.Id.order_detail_invoice_identity);
        invoiceIdentityContainer = (ViewGroup) findViewById(OrderResources.Id.invoice_identity_container);
        logisticsLayout = (ViewGroup) findViewById(OrderResources.Id.distribute_logistics_layout);
        logisticsBaiduLayout = (ViewGroup) findViewById(OrderResources.Id.distribute_logistics_baidu_layout);
        brandView = (TextView) findViewById(OrderResources.Id.distribute_brand);
        tagsContainer = (ViewGroup) findViewById(OrderResources.Id.distribute_tags);
        messageView = (TextView) findViewById(OrderResources.Id.distribute_message);
        greetingCardPhoneView = (TextView) findViewById(OrderResources.Id.greeting_card_phone);
        greetingCardPhoneLayout = (ViewGroup) findViewById(OrderResources.Id.greeting_card_phone_layout);
        greetingCardContentView = (TextView) findViewById(OrderResources.Id.greeting_card_content);
        greetingCardLayout = (ViewGroup) findViewById(OrderResources.Id.greeting_card_layout);
        mealNumLayout = (ViewGroup) findViewById(OrderResources.Id.order_detail_mealnum_layout);
        mealNumTextView = (TextView) findViewById(OrderResources.Id.order_detail_mealnum_text);

        prescriptionContainer = (ViewGroup) findViewById(OrderResources.Id.prescriptionId_container);
        prescriptionIdView = (TextView) findViewById(OrderResources.Id.order_detail_prescriptionId);
        sendOrderTimeView = (TextView) findViewById(OrderResources.Id.sendinfo_ordertime);


        starbucksContainer = (ViewGroup)findViewById(OrderResources.Id.container3);
        starbucksInvoiceView = (TextView) findViewById(OrderResources.Id.starbucks_order_detail_invoice);
        starbucksInvoiceFinishView = (TextView) findViewById(OrderResources.Id.starbucks_order_detail_invoice_finish);

    }

    /**
     * Entry point for new order data. The presenter decides which of the view methods below to
     * call.
     */
    public void setOrderDetailSendInfo(OrderModel.OrderDetailData detailData) {
        ((OrderDetailSendInfoPresenter) mPresenter).bindData(detailData);
    }

    /**
     * Only two views register this class as their click listener: logisticsLayout in showLogistics
     * and starbucksInvoiceFinishView in showStarbucksInvoice. The presenter tells them apart by
     * the view and reads the tag each one carries.
     */
    @Override
    public void onClick(View view) {
        ((OrderDetailSendInfoPresenter) mPresenter).handleClick(view);
    }

    protected OrderDetailSendInfoPresenter createSendInfoPresenter(){
        return new OrderDetailSendInfoPresenter();
    }

    @Override
    public void hideGreetingCardPhone() {
        greetingCardPhoneLayout.setVisibility(GONE);
    }

    @Override
    public void showGreetingCardPhone(String phone) {
        greetingCardPhoneView.setText(phone);
        greetingCardPhoneLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideGreetingCard() {
        greetingCardLayout.setVisibility(GONE);
    }

    @Override
    public void showGreetingCardContent(String content) {
        greetingCardContentView.setText(content);
        greetingCardLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setUsername(String usernameString) {
        this.usernameView.setText(usernameString);
    }

    @Override
    public void setInvoice(String invoiceString,String identity) {
        // Only null hides the header row. An empty string still shows the row with empty text.
        if(identity == null){
            //不显示发票抬头
            invoiceIdentityContainer.setVisibility(View.GONE);
        }else{
            //显示发票抬头
            invoiceIdentityContainer.setVisibility(View.VISIBLE);
            invoiceIdentityView.setText(identity);
        }
        this.invoiceView.setText(invoiceString);
    }

    @Override
    public void hideInvoice() {
        // The invoice container is looked up by id on each call instead of being cached in a
        // field.
        findViewById(OrderResources.Id.invoice_container).setVisibility(View.GONE);
    }

    @Override
    public void setOrderId(String orderIdString) {
        this.orderIdView.setText(orderIdString);
    }

    @Override
    public void setPayment(String paymentString) {
        this.paymentView.setText(paymentString);
    }

    @Override
    public void setNote(String noteString) {
        this.noteView.setText(noteString);
        // Makes the remarks row visible again, which undoes an earlier hideRemarks on the same
        // widget.
        findViewById(OrderResources.Id.remarks_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemarks() {
        findViewById(OrderResources.Id.remarks_container).setVisibility(View.GONE);
    }

    @Override
    public void setSendTime(String timeText) {
        this.sendTimeView.setText(timeText);
    }

    @Override
    public void showLogistics(String logisticsMessage,String taglog_info) {
        messageView.setVisibility(VISIBLE);
        messageView.setText(logisticsMessage);
        // The tag hands the extra info to handleClick through onClick. Until this method runs, the
        // logistics row has no click listener from this class.
        logisticsLayout.setTag(taglog_info);
        logisticsLayout.setOnTouchListener(new AlphaOnTouchListener());
        logisticsLayout.setOnClickListener(this);
    }

    @Override
    public void hideLogisticsMessage() {
        messageView.setVisibility(GONE);
    }

    @Override
    public void showShopName(String shopNameText) {
        // showShopName and showBrand are mutually exclusive: each one hides the other's view, so
        // whichever is called last decides what is shown.
        logisticsBaiduLayout.setVisibility(GONE);
        shopNameView.setVisibility(VISIBLE);
        shopNameView.setText(shopNameText);
    }

    @Override
    public void showBrand(String brandString) {
        logisticsBaiduLayout.setVisibility(VISIBLE);
        shopNameView.setVisibility(GONE);
        brandView.setText(brandString);
        brandView.setVisibility(VISIBLE);
        // Uses an exact equals match. A null brandString selects the ordinary style.
        styleBrand(specialBrandName.equals(brandString));
    }
    /**
     * 特权品牌样式
     * @param isSpecial 是否特权蜂鸟
     */
    private void styleBrand(boolean isSpecial){
        // Each branch sets both the text colour and the background drawable, so switching between
        // brands fully restyles the tag.
        if(brandView!=null){
            if(isSpecial){
                brandView.setTextColor(Color.parseColor("#00A6FF"));
                brandView.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
            }else{
                brandView.setTextColor(Color.parseColor("#333333"));
                brandView.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }


    @Override
    public void hideTags() {
        tagsContainer.setVisibility(GONE);
    }

    @Override
    public void showTags() {
        tagsContainer.setVisibility(VISIBLE);
    }

    @Override
    public void clearTags() {
        tagsContainer.removeAllViews();
    }

    @Override
    public void addTag(View tag) {
        tagsContainer.addView(tag);
    }

    @Override
    public void setMealNum(String mealNum) {
        mealNumLayout.setVisibility(View.VISIBLE);
        // The value "-1" is replaced by a fixed label meaning no tableware is needed, and any
        // other value is shown as given. mealNum must be non-null because equals is called on it.
        if(mealNum.equals("-1"))
            mealNumTextView.setText("无需餐具");
        else
            mealNumTextView.setText(mealNum);
    }

    @Override
    public void setPrescriptionId(String prescriptionId) {
        prescriptionContainer.setVisibility(VISIBLE);
        prescriptionIdView.setText(prescriptionId);
    }

    @Override
    public void hideMealNum() {
        mealNumLayout.setVisibility(GONE);
    }

    @Override
    public void hidePrescription() {
        prescriptionContainer.setVisibility(GONE);
    }

    @Override
    public void setSendOrderTime(String sendOrderTime) {
        sendOrderTimeView.setText(sendOrderTime);
    }

    @Override
    public void reportCardShown() {
        // Sends events based on what is currently visible. For example, with the card content
        // visible and the phone row gone, it sends the card-content event and the combined card
        // event, but not the sender-phone event.
        if(greetingCardLayout.getVisibility()==View.VISIBLE) {
            StatUtils.sendStatistic("orderdetail.cardcontent", "show");
        }
        if(greetingCardPhoneLayout.getVisibility()==View.VISIBLE) {
            StatUtils.sendStatistic("orderdetail.senderphone", "show");
        }
        if(greetingCardLayout.getVisibility()==View.VISIBLE||greetingCardPhoneLayout.getVisibility()==View.VISIBLE) {
            StatUtils.sendStatistic("orderdetailpg.card", "show");
        }
    }

    /**
     * 添加星巴克领取发票
     */
    @Override
    public void showStarbucksInvoice(String message,String takeFlag) {
        starbucksContainer.setVisibility(View.VISIBLE);
        // A null or empty takeFlag shows the plain message view. Otherwise the finished view is
        // shown, stores takeFlag as its tag and forwards its clicks to the presenter.
        if(TextUtils.isEmpty(takeFlag)){
            starbucksInvoiceFinishView.setVisibility(View.GONE);
            starbucksInvoiceView.setVisibility(View.VISIBLE);
            starbucksInvoiceView.setText(message);
        }else{
            starbucksInvoiceView.setVisibility(View.GONE);
            starbucksInvoiceFinishView.setVisibility(View.VISIBLE);
            starbucksInvoiceFinishView.setText(message);
            starbucksInvoiceFinishView.setTag(takeFlag);
            starbucksInvoiceFinishView.setOnClickListener(this);
        }
    }

    @Override
    public void hideStarbucks() {
        starbucksContainer.setVisibility(View.GONE);
    }
}
