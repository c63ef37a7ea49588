/*
 * Renders a read-only preview of a confirmed order: the shop name, dish reminders, dish rows, send
 * and box charges, discounts and an activity message, using child containers inflated from
 * order_preview. setWidgetModel takes a ConfirmOrderTaskModel.Result, wraps its products in
 * OrderProductContainerModel, builds a send-box model and a discount list, and feeds all three to
 * the shared OrderPreviewCalculator singleton before handing them to the containers. The activity
 * given to setActivity is passed on to the send-box container, so it should be set before the
 * model.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CfShopInfo;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.OrderDiscountModel;
import com.baidu.lbs.waimai.model.OrderProductBase;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.OrderSendBoxModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPreviewWidget extends LinearLayout {

    private PreviewDishContainer dishContainer;
    private PreviewSendBoxContainer sendBoxContainer;
    private PreviewDiscountContainer discountContainer;
    private TextView shopNameView;
    private TextView discountMsgView;
    private TextView tipView;
    /**
     * Only forwarded to the send-box container in setWidgetModel; if setActivity has not been
     * called by then, that container receives null.
     */
    private Activity activity;

    /**
     * This list, sendBoxModel and discountList are rebuilt on each accepted setWidgetModel call,
     * and the same instances go to both the calculator and the containers.
     */
    private List<OrderProductContainerModel> productList;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private OrderSendBoxModel sendBoxModel;

    private List<OrderDiscountModel> discountList;

    public OrderPreviewWidget(Context paramContext,
            AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initViews(paramContext);
    }

    public OrderPreviewWidget(Context paramContext) {
        super(paramContext);
        initViews(paramContext);
    }

    private void initViews(Context paramContext) {
        inflate(paramContext, R.layout.order_preview, this);
        dishContainer = (PreviewDishContainer) findViewById(R.id.confirmorder_dishs_container);
        sendBoxContainer = (PreviewSendBoxContainer) findViewById(R.id.confirmorder_send_price_container);
        shopNameView = (TextView) findViewById(R.id.deliver_shopname);
        discountContainer = (PreviewDiscountContainer)findViewById(R.id.order_price_info_container);
        discountMsgView = (TextView) findViewById(R.id.confirmorder_discount_dish_msg);
        tipView = (TextView) findViewById(R.id.order_privew_tip);
	}

    /**
     * Leaves the current content untouched when the result has no shop info or an empty product
     * list; otherwise every section is refreshed from this result.
     */
    public void setWidgetModel(ConfirmOrderTaskModel.Result paramResult) {
        if ((paramResult.getCfShopInfo() != null)
                && (DensityUtils.isListNotEmpty(paramResult.getProductlist()))) {
            productList = adapterOrderProduct(paramResult.getProductlist());
            sendBoxModel = new OrderSendBoxModel(paramResult);
            // Cleared first so that a result without discount info does not keep the discounts of
            // the previous call.
            discountList = null;
            if (paramResult.getDiscountInfo() != null) {
                discountList = OrderDiscountModel.transFromConfirmOrder(paramResult.getDiscountInfo().getDiscountLists());
            }
            setShopInfo(paramResult);
            // Runs before any container gets its data; the calculator is a singleton, so the
            // offsets computed here stay in that shared instance, where PartialRefundDishContainer
            // later reads them.
            OrderPreviewCalculator.getInstance().calculate(productList, sendBoxModel, discountList);
            // When the pindan info carries a user list, the dish container also gets that list;
            // otherwise it gets only the products.
            if (paramResult.getPindanInfo() != null
                    && paramResult.getPindanInfo().getPindan_user_list() != null) {
                dishContainer.setData(productList, paramResult.getPindanInfo()
                        .getPindan_user_list(), getContext());
            } else {
                dishContainer.setData(productList, getContext());
            }

            sendBoxContainer.setData(activity, sendBoxModel);
            setDiscountInfo(discountList);
            showDishActivityMsg(paramResult);
        }
    }

    private void setShopInfo(ConfirmOrderTaskModel.Result paramResult) {
        CfShopInfo localCfShopInfo = paramResult.getCfShopInfo();
        shopNameView.setText(localCfShopInfo.getShopName());
        // With no reminders the tip view is hidden and the method returns, so an old tip text may
        // remain but stays invisible.
        if (DensityUtils.isListNotEmpty(paramResult.getDish_remind())) {
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
            return;
        }

        // Joins the reminders with newlines and no trailing break, so ["a", "b"] becomes "a\nb".
        boolean isFirstTip = true;
        StringBuilder localStringBuilder = new StringBuilder();

        for (String tip : paramResult.getDish_remind()) {
            if (!isFirstTip) {
                localStringBuilder.append("\n");
            }

            localStringBuilder.append(tip);
            isFirstTip = false;
        }
        tipView.setText(localStringBuilder.toString());
    }

    private void setDiscountInfo(List<OrderDiscountModel> discountList) {
        discountContainer.setData(discountList);
    }

    private void showDishActivityMsg(final ConfirmOrderTaskModel.Result confirmOrder) {
        if (TextUtils.isEmpty(confirmOrder.getDish_activity_msg())) {
            discountMsgView.setVisibility(GONE);
        } else {
            discountMsgView.setVisibility(VISIBLE);
            discountMsgView.setText(confirmOrder.getDish_activity_msg());
        }
    }

    /**
     * Wraps each product in an OrderProductContainerModel in the same order; a null input gives
     * null rather than an empty list.
     */
    public List<OrderProductContainerModel> adapterOrderProduct(
            List<? extends OrderProductBase> oldList) {
        List<OrderProductContainerModel> newList = new ArrayList<OrderProductContainerModel>();
        if (oldList == null) {
            newList = null;
        } else
            for (OrderProductBase odp : oldList) {
                OrderProductContainerModel newModel = new OrderProductContainerModel(
                        odp);
                newList.add(newModel);
            }
        return newList;
    }
}
