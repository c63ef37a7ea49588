/*
 * Renders a compact order summary: up to three product rows of name and quantity, an ellipsis row
 * when there are more, the total item count and the total price.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderItemModel;

public class SimpleDetails extends LinearLayout {

    private static final int MAX_DISPLAY_ITEMS = 3;
    private LinearLayout detailsContainer;
    private TextView amountText;
    private CurrencyTextView totalText;
    private LayoutInflater inflater;

    public SimpleDetails(Context context) {
        super(context);
        initView(context);
    }

    public SimpleDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_simple_details, this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        amountText = (TextView) findViewById(OrderResources.Id.amount);
        totalText = (CurrencyTextView) findViewById(OrderResources.Id.total);
        detailsContainer = (LinearLayout) findViewById(OrderResources.Id.details_container);
    }

    public void setData(OrderItemModel orderItemModel) {

        OrderItemModel.OrderDetail orderDetail = null;
        if(orderItemModel != null){
            orderDetail = orderItemModel.getOrderDetail();
        }
        // A missing model, detail or product list returns before anything is cleared, so the
        // previous contents stay on screen.
        if (orderItemModel == null || orderDetail == null || !Utils.hasContent(orderDetail.getProducts())) {
            return;
        }

        // Rows are rebuilt from scratch on each call, so repeated setData does not stack rows.
        detailsContainer.removeAllViews();

        // The smaller of the cap and the product count: 5 products give 3 rows, 2 products give 2.
        int maxDisplayCount = (MAX_DISPLAY_ITEMS < orderDetail.getProducts().size()) ? MAX_DISPLAY_ITEMS :  orderDetail.getProducts().size();
        for (int i = 0; i < maxDisplayCount; i++) {
            View view = inflater.inflate(OrderResources.Layout.order_simple_details_item, null);
            ((TextView) view.findViewById(OrderResources.Id.item_name)).setText(orderDetail.getProducts().get(i).getName());
            ((NumberTextView) view.findViewById(OrderResources.Id.item_amount)).setText(orderDetail.getProducts().get(i).getNumber());
            detailsContainer.addView(view);
        }

        // Only when products exceed the cap: with 5 products a fourth row shows "..." with its
        // quantity and punctuation views hidden.
        if(orderDetail.getProducts().size() > MAX_DISPLAY_ITEMS) {
            View view = inflater.inflate(OrderResources.Layout.order_simple_details_item, null);
            ((TextView) view.findViewById(OrderResources.Id.item_name)).setText("...");
            view.findViewById(OrderResources.Id.item_amount).setVisibility(View.GONE);
            view.findViewById(OrderResources.Id.item_punctuation).setVisibility(View.GONE);
            detailsContainer.addView(view);
        }

        // The count comes from getProductNumTotal, not from the rows shown, so it covers products
        // left off the list.
        amountText.setText("共"+orderDetail.getProductNumTotal()+"件商品");
        totalText.setText(orderItemModel.getTotal_price());
    }
}
