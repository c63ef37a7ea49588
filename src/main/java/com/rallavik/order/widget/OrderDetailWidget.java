/*
 * Shows the priced summary of an order: dishes, fees, discounts, a one-yuan section, the shop
 * header and totals, along with buttons to reorder, call the shop, open the shop and split a group
 * order. setData performs the group-order layout switch itself and passes the rest of the data to
 * OrderDetailPresenter. The presenter fills the sub-containers it gets from the getters and sets
 * the amounts through the setter methods. The shop header, the split entry and the call button
 * share one listener that dispatches to the presenter by view id.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.view.OneYuanContainer;
import com.rallavik.order.view.OrderDetailView;
import com.rallavik.order.view.PreviewDiscountContainer;
import com.rallavik.order.view.PreviewDishContainer;
import com.rallavik.order.view.PreviewSendBoxContainer;

import gpt.OrderDetailPresenter;

public class OrderDetailWidget extends MVPLinearLayout implements OrderDetailView{

    private PreviewDishContainer dishContainer;
    private PreviewSendBoxContainer sendBoxContainer;
    private PreviewDiscountContainer discountContainer;
    private OneYuanContainer oneYuanContainer;
    private View oneYuanSplit;
    private CurrencyTextView actualPayView;
    private CurrencyTextView discountView;
    private CurrencyTextView advanceAmountView;
    private TextView pindanSplit;
    private LinearLayout pindanLinear;
    private LinearLayout shopNameContainerLayout;
    private TextView shopNameView;
    private SimpleDraweeView shopImageView;
    private TextView callShopButton;

    private TextView orderAgainButton;

    private Activity activity;

    /**
     * The presenter comes from the overridable createDetailPresenter, and every cast to
     * OrderDetailPresenter in this class relies on that method's return type.
     */
    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createDetailPresenter();
    }

    public OrderDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailWidget(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * clickListener is already assigned when this runs. Instance field initializers execute right
     * after super(...) and before the rest of the constructor body, even though the field is
     * declared at the bottom of the class.
     */
    private void initViews(Context context){
        inflate(context, OrderResources.Layout.order_detail_preview, this);
        dishContainer = (PreviewDishContainer) findViewById(OrderResources.Id.dishs_container);
        sendBoxContainer = (PreviewSendBoxContainer) findViewById(OrderResources.Id.send_price_container);
        discountContainer = (PreviewDiscountContainer) findViewById(OrderResources.Id.order_price_info_container);
        oneYuanContainer = (OneYuanContainer) findViewById(OrderResources.Id.one_yuan_container);
        oneYuanSplit = findViewById(OrderResources.Id.oneyuan_split);

        discountView = (CurrencyTextView) findViewById(OrderResources.Id.tv_discount);
        advanceAmountView = (CurrencyTextView) findViewById(OrderResources.Id.tv_advance_amount);
        actualPayView = (CurrencyTextView) findViewById(OrderResources.Id.tv_actual_pay_amount);
        orderAgainButton = (TextView) findViewById(OrderResources.Id.order_again);
        pindanSplit = (TextView) findViewById(OrderResources.Id.pindan_split);
        callShopButton = (TextView) findViewById(OrderResources.Id.call_shop);
        pindanLinear = (LinearLayout) findViewById(OrderResources.Id.pindan_linear);
        shopNameContainerLayout = (LinearLayout) findViewById(OrderResources.Id.shop_name_container_layout);
        shopNameContainerLayout.setOnTouchListener(new AlphaOnTouchListener());
        shopNameContainerLayout.setOnClickListener(clickListener);
        UTVisualEvent.setViewVisualEvent(shopNameContainerLayout,"Button_Shop");
        shopNameView = (TextView) findViewById(OrderResources.Id.shop_name_container);
        shopImageView = (SimpleDraweeView)findViewById(OrderResources.Id.shop_name_container_img);
        pindanSplit.setOnClickListener(clickListener);
        callShopButton.setOnClickListener(clickListener);
    }

    @Override
    public void setOrderAgain(boolean show) {
        // The listener is attached even when show is false; each call replaces the previous
        // listener with an identical one.
        orderAgainButton.setVisibility(show ? VISIBLE : GONE);
        orderAgainButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((OrderDetailPresenter) mPresenter).orderAgain();
            }
        });
    }

    /**
     * Switches to the group-order layout by showing the split entry and hiding the per-user list;
     * nothing in this class switches it back.
     */
    public void setPindan_linear(){
            pindanSplit.setVisibility(View.VISIBLE);
            pindanLinear.setVisibility(View.GONE);
    }

    public void setData(OrderModel.OrderDetailData data){
        // data and its order detail must be non-null. A null or empty user list leaves the layout
        // as it was. The layout switch happens before bindData, so the presenter works on views
        // that are already in the group-order state.
        if(data.getOrderDetail().getPindan_user_list()!=null &&data.getOrderDetail().getPindan_user_list().size()>0){
            setPindan_linear();
        }
        ((OrderDetailPresenter) mPresenter).bindData(data);

    }

    protected OrderDetailPresenter createDetailPresenter(){
        return new OrderDetailPresenter();
    }

    @Override
    public void showOneYuanSplit() {
        oneYuanSplit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOneYuanSplit() {
        oneYuanSplit.setVisibility(View.GONE);
    }

    /**
     * These getters hand out the cached containers so the presenter can fill the dish, fee,
     * discount and one-yuan rows directly.
     */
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
    public void loadShopImage(String shopImageUrl) {
        FrescoUtils.displaySimpleDraweeView(shopImageUrl,shopImageView);
    }

    @Override
    public void setShopName(String shopNameText) {
        shopNameView.setText(shopNameText);
    }

    @Override
    public void setActualPay(CharSequence actualPayText, CharSequence unit) {
        // Passes null as the third argument, where the discount and advance-amount setters pass a
        // single space; nothing in this class changes this row's visibility.
        actualPayView.setText(actualPayText, unit, null);
    }

    @Override
    public void setDiscount(CharSequence discountText, CharSequence unit) {
        discountView.setText(discountText, unit, " ");
        // Setting a discount also makes the row visible, and the class has no matching hide method
        // for it.
        discountView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdvanceAmount(CharSequence advanceAmountText, CharSequence unit) {
        advanceAmountView.setText(advanceAmountText, unit, " ");
        advanceAmountView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdvanceAmount() {
        advanceAmountView.setVisibility(View.GONE);
    }

    /**
     * Has the same effect as hideAdvanceAmount; setAdvanceAmount is what shows the row again.
     */
    @Override
    public void hideAdvanceAmountAgain() {
        advanceAmountView.setVisibility(View.GONE);
    }

    /**
     * Stores the activity and forwards it to the one-yuan container found in initViews.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        oneYuanContainer.setActivity(activity);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on view id. The split entry passes the widget's context to the presenter,
            // the shop header reports a shop-name click, and the call button calls the shop and
            // also logs a click statistic. Any other id does nothing.
            if(v.getId() == OrderResources.Id.pindan_split){
                ((OrderDetailPresenter)mPresenter).onPindanSplitClick(getContext());
            }else if(v.getId() == OrderResources.Id.shop_name_container_layout){
                ((OrderDetailPresenter)mPresenter).onShopNameClick();
            }else if(v.getId() == OrderResources.Id.call_shop){
                ((OrderDetailPresenter)mPresenter).callShop();
                StatUtils.sendStatistic("orderdetail.middlecallshopbtn", "click");
            }

        }
    };

}
