/*
 * Displays an order's detail preview: dish list, delivery fee, discounts, a one-yuan section, shop
 * name and icon, and paid or deducted amounts. All child views are inflated and looked up once in
 * the constructor. setData adjusts the group-order controls, then hands the model to the
 * presenter. The OrderDetailView2 methods here (show and hide calls, container getters) are how
 * the presenter writes to the screen. Clicks on the shop row, the split button and the call button
 * go through one shared listener to the presenter.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.widget.order.OneYuanContainer;
import com.baidu.lbs.waimai.widget.order.PreviewDiscountContainer;
import com.baidu.lbs.waimai.widget.order.PreviewDishContainer;
import com.baidu.lbs.waimai.widget.order.PreviewSendBoxContainer;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;

import gpt.ButtonTouchListener;
import gpt.OrderDetailPresenter2;
import gpt.OrderDetailView2;

public class OrderDetailWidget extends MVPLinearLayout<OrderDetailView2, OrderDetailPresenter2> implements OrderDetailView2 {

    private PreviewDiscountContainer discountContainer;
    private PreviewDishContainer dishContainer;
    private PreviewSendBoxContainer sendBoxContainer;
    private OneYuanContainer oneYuanContainer;
    private View oneYuanSplitLine;
    private TextView orderAgainButton; // 再来一单

    private LinearLayout shopNameContainerLayout;
    private LinearLayout pindanLinear;

    private TextView shopNameText;
    private AnyShapeImageView shopIconView;
    private TextView pindanSplitButton;

    private CurrencyTextView discountAmountView;
    private CurrencyTextView advancePayAmountView;
    private CurrencyTextView actualPayAmountView;
    private TextView callShopButton;
    private Activity activity;

    /**
     * A single listener shared by the shop row, split button and call button, dispatched by view
     * id; any other id is ignored.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_name_container_layout:
                    mPresenter.openShop();
                    break;

                case R.id.pindan_split:
                    mPresenter.showPindanSplit(getContext());
                    break;
                case R.id.call_shop:
                    mPresenter.callShop();
                    // The statistic is sent after the presenter call, only for the call-shop
                    // button.
                    StatUtils.sendStatistic("orderdetail.middlecallshopbtn", "click");
                    break;

                default:
                    break;

            }
        }
    };

    public OrderDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors must run initViews, or every field stays null and the view methods
        // below would throw.
        initViews(context);
    }

    public OrderDetailWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating into this must come first, because each findViewById below searches the
        // children this call attaches.
        inflate(context, R.layout.order_detail_preview, this);
        dishContainer = (PreviewDishContainer)findViewById(R.id.dishs_container);
        sendBoxContainer = (PreviewSendBoxContainer)findViewById(R.id.send_price_container);
        discountContainer = (PreviewDiscountContainer)findViewById(R.id.order_price_info_container);
        oneYuanContainer = (OneYuanContainer)findViewById(R.id.one_yuan_container);
        oneYuanSplitLine = findViewById(R.id.oneyuan_split);
        // 优惠，实付，抵扣金额
        discountAmountView = (CurrencyTextView)findViewById(R.id.tv_discount);
        advancePayAmountView = (CurrencyTextView)findViewById(R.id.tv_advance_amount);
        actualPayAmountView = (CurrencyTextView)findViewById(R.id.tv_actual_pay_amount);
        // 再来一单
        orderAgainButton = (TextView) findViewById(R.id.order_again);
        pindanSplitButton = (TextView) findViewById(R.id.pindan_split);
        callShopButton = (TextView) findViewById(R.id.call_shop);
        pindanLinear = (LinearLayout) findViewById(R.id.pindan_linear);

        shopNameContainerLayout = (LinearLayout) findViewById(R.id.shop_name_container_layout);
        // The touch listener and the click listener are separate slots, so setting both keeps both
        // active.
        shopNameContainerLayout.setOnTouchListener(new ButtonTouchListener());
        shopNameContainerLayout.setOnClickListener(clickListener);
        shopNameText = (TextView) findViewById(R.id.shop_name_container);
        shopIconView = (AnyShapeImageView) findViewById(R.id.shop_name_container_img);

        // The order-again button is not wired here; it gets its listener in setOrderAgain.
        pindanSplitButton.setOnClickListener(clickListener);
        callShopButton.setOnClickListener(clickListener);
    }

    @Override
    public void setOrderAgain(boolean isAvailable){
        orderAgainButton.setVisibility(isAvailable?VISIBLE:GONE);
        // The listener is attached even when the button is hidden, and each call replaces the
        // previous one.
        orderAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.orderAgain();
            }
        });
    }
    /**
     * Shows the split button and hides the group-order row; nothing in this class reverses this.
     */
    public void setPindan_linear(){
        pindanSplitButton.setVisibility(VISIBLE);
        pindanLinear.setVisibility(GONE);
    }
    public void setData(OrderModel.OrderDetailData orderdetailData){
        // A null or empty group-user list leaves visibility untouched, while a list of two users
        // switches to the split button. An earlier switch stays in place for later data.
        if(orderdetailData.getOrderDetail().getPindan_user_list() != null && orderdetailData.getOrderDetail().getPindan_user_list().size() > 0){
            setPindan_linear();
        }
        // The presenter receives the model only after the group-order visibility above has been
        // applied.
        mPresenter.setData(orderdetailData);
    }

    @Override
    protected OrderDetailPresenter2 createPresenter() {
        return new OrderDetailPresenter2();
    }

    @Override
    public void showOneYuanSplitLine() {
        oneYuanSplitLine.setVisibility(VISIBLE);
    }

    @Override
    public void hideOneYuanSplitLine() {
        oneYuanSplitLine.setVisibility(GONE);
    }

    @Override
    public PreviewDishContainer getDishContainer() {
        return dishContainer;
    }

    @Override
    public PreviewSendBoxContainer getSendBoxContainer() {
        return sendBoxContainer;
    }

    @Override
    public PreviewDiscountContainer getDiscountContainer() {
        return discountContainer;
    }

    @Override
    public OneYuanContainer getOneYuanContainer() {
        return oneYuanContainer;
    }

    @Override
    public void showShopIcon(String iconUrl) {
        ImageLoader.displayImage(iconUrl, shopIconView);
    }

    @Override
    public void showShopName(String shopName) {
        shopNameText.setText(shopName);
    }

    @Override
    public void showActualPayAmount(final CharSequence realPrice, final CharSequence prefix) {
        // Unlike the discount and advance amounts, the actual amount passes null as the third
        // argument instead of a single space.
        actualPayAmountView.setText(realPrice, prefix, null);
    }

    @Override
    public void showDiscountAmount(final CharSequence orderPrice, final CharSequence prefix) {
        discountAmountView.setText(orderPrice, prefix, " ");
        // The view is made visible only after its text is set, so it never shows with stale text
        // from a previous call.
        discountAmountView.setVisibility(VISIBLE);
    }

    @Override
    public void showAdvancedPayAmount(final CharSequence amount, final CharSequence prefix) {
        advancePayAmountView.setText(amount, prefix, " ");
        // Paired with hideAdvancedPayAmount, which sets GONE so the row takes no layout space.
        advancePayAmountView.setVisibility(VISIBLE);
    }

    @Override
    public void hideDiscountAmount() {
        discountAmountView.setVisibility(GONE);
    }

    @Override
    public void hideAdvancedPayAmount() {
        advancePayAmountView.setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The activity is stored and also forwarded to the one-yuan container, which holds its own
        // reference.
        oneYuanContainer.setActivity(activity);
    }

}
