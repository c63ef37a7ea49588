/*
 * Renders a read-only preview of a confirmed order: shop name, reminders, dishes, send-box fees,
 * discounts and an activity message. setWidgetModel takes a ConfirmOrderTaskModel.Result, wraps
 * its products in container models, builds the send-box and discount models, has PriceWidthHolder
 * compute widths from all three, and then hands each model to its child container. The child views
 * are looked up once in init. The activity field stays null until setActivity is called, and the
 * send-box container receives it as it is.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.CfShopInfo;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.OrderDiscountModel;
import me.ele.star.order.model.OrderProductBase;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.OrderSendBoxModel;
import me.ele.star.order.view.PreviewDiscountContainer;
import me.ele.star.order.view.PreviewDishContainer;
import me.ele.star.order.view.PreviewSendBoxContainer;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderPreviewWidget extends LinearLayout {

    /**
     * Set only through setActivity and passed to the send-box container, so it is null there if
     * setActivity was never called.
     */
    Activity activity;
    PreviewDishContainer dishContainer;
    PreviewSendBoxContainer sendBoxContainer;
    PreviewDiscountContainer discountContainer;
    TextView shopNameView;
    TextView dishMsgView;
    List<OrderProductContainerModel> productContainers;
    OrderSendBoxModel sendBoxModel;
    List<OrderDiscountModel> discounts;
    TextView tipView;
    public OrderPreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderPreviewWidget(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the child views; each cast assumes the layout
     * declares that id with that view type.
     */
    private void init(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_preview, this);
        dishContainer = (PreviewDishContainer) findViewById(OrderResources.IdRes2.confirmorder_dishs_container);
        sendBoxContainer = (PreviewSendBoxContainer) findViewById(OrderResources.IdRes2.confirmorder_send_price_container);
        shopNameView = (TextView) findViewById(OrderResources.IdRes2.deliver_shopname);
        discountContainer = (PreviewDiscountContainer) findViewById(OrderResources.IdRes2.order_price_info_container);
        dishMsgView = (TextView) findViewById(OrderResources.IdRes2.confirmorder_discount_dish_msg);
        tipView = (TextView) findViewById(OrderResources.IdRes2.order_privew_tip);
    }

    /**
     * Does nothing unless the order has shop info and a non-empty product list, so the previous
     * content stays on screen in that case.
     */
    public void setWidgetModel(String shopId, ConfirmOrderTaskModel.Result order) {
        if(order.getCfShopInfo() == null || !CommonUtils.isListNotEmpty(order.getProductlist())){
            return;
        }
        productContainers = toContainerModels(order.getProductlist());
        sendBoxModel = new OrderSendBoxModel(order);
        // Reset so that an order without discount info shows no discounts instead of the previous
        // order's list.
        discounts = null;
        if(order.getDiscountInfo() != null)
        discounts = OrderDiscountModel.transFromConfirmOrder(order.getDiscountInfo().getDiscountLists());

        updateShopInfo(order);
        // Widths are computed from the same three models before any container is given its data.
        PriceWidthHolder.getInstance().calculateWidths(productContainers, sendBoxModel, discounts);
        // Orders whose pindan info has a non-empty user list use the overload that takes that
        // list; all others use the shopId overload.
        if (order.getPindanInfo() != null && Utils.isNotEmpty(order.getPindanInfo().getPindan_user_list())) {
            dishContainer.setData(productContainers, order.getPindanInfo().getPindan_user_list(), getContext());
        } else {
            dishContainer.setData(shopId, productContainers,getContext());
        }
        sendBoxContainer.setData(activity, sendBoxModel);
        updateDiscounts(discounts);
        updateActivityMsg(order);
    }

    private void updateShopInfo(ConfirmOrderTaskModel.Result order) {
        CfShopInfo shop = order.getCfShopInfo();
        shopNameView.setText(shop.getShopName());
        // Reminder lines are joined with line breaks, so two reminders a and b show as a, a line
        // break, then b; with no reminders the tip view is hidden.
        if(CommonUtils.isListNotEmpty(order.getDish_remind())){
            tipView.setVisibility(VISIBLE);
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for(String content : order.getDish_remind()){
                if(!isFirst){
                    sb.append("\n");
                }
                sb.append(content);
                isFirst = false;
            }
            tipView.setText(sb.toString());
        }else{
            tipView.setVisibility(GONE);
        }
    }

    private void updateDiscounts(List<OrderDiscountModel> discounts) {

        discountContainer.setData(discounts);
    }

    private void updateActivityMsg(ConfirmOrderTaskModel.Result order) {
        // A null or empty message hides the view instead of showing blank text.
        if (!TextUtils.isEmpty(order.getDish_activity_msg())) {
            dishMsgView.setVisibility(View.VISIBLE);
            dishMsgView.setText(order.getDish_activity_msg());
        } else {
            dishMsgView.setVisibility(View.GONE);
        }
    }

    //-------- support methods -----------
    public List<OrderProductContainerModel> toContainerModels(List<? extends OrderProductBase> products) {
        // Wraps each product in an OrderProductContainerModel in list order; a null list yields
        // null rather than an empty list, though the shown caller passes only non-empty lists.
        List<OrderProductContainerModel> containerModels = new ArrayList<>();
        if (products == null) {
            return null;
        }
        for (OrderProductBase base : products) {
            containerModels.add(new OrderProductContainerModel(base));
        }
        return containerModels;
    }
    /**
     * Must be called before setWidgetModel for the activity to reach the send-box container.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
