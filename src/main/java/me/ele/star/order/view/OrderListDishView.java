/*
 * Vertical list showing at most three dish rows of an order, rebuilt from scratch on each setData
 * call. Each row shows a product name and its quantity, and the last shown row also carries the
 * order's total price and, when the order has more products than are shown, an extra total count
 * line.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderListDishView extends LinearLayout {

    /**
     * Cap on the number of rows shown; products past this index are never displayed.
     */
    public static final int maxDishCount = 3;

    public OrderListDishView(Context context) {
        this(context, null);
    }

    public OrderListDishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListDishView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(OrderItemModel data) {
        // On null data, a missing detail or an empty product list, this returns after
        // removeAllViews, so no rows from an earlier call stay.
        removeAllViews();
        if (data == null || data.getOrderDetail() == null || !Utils.isNotEmpty(data.getOrderDetail().getProducts())) {
            return;
        }

        OrderItemModel.OrderDetail orderDetail = data.getOrderDetail();
        int count;
        // The row count is the smaller of the cap and the product count: 5 products give 3 rows
        // with the extra count line shown on row 3, while 2 products give 2 rows with that line
        // hidden.
        if (maxDishCount < orderDetail.getProducts().size()) {
            count = maxDishCount;
        } else {
            count = orderDetail.getProducts().size();
        }

        for(int i = 0; i < count; i++) {
            // Each row is inflated fresh with attachToRoot false, so the single addView at the end
            // of the loop is the only place it joins this layout.
            View itemView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_list_dish_item, this, false);

            TextView dishName = (TextView) itemView.findViewById(OrderResources.IdRes2.dish_name);
            TextView dishCount = (TextView) itemView.findViewById(OrderResources.IdRes2.dish_count);
            TextView orderDishTotalCount = (TextView) itemView.findViewById(OrderResources.IdRes2.order_dish_total_count);
            NumberTextView orderDishTotalPrice = (NumberTextView) itemView.findViewById(OrderResources.IdRes2.order_dish_total_price);

            dishName.setText(orderDetail.getProducts().get(i).getName());
            // The quantity is prefixed with "x", so a number of 2 shows as "x2".
            dishCount.setText("x" +  orderDetail.getProducts().get(i).getNumber());

            // Only the last shown row carries the total price and the "more dishes" hint
            if (i == count - 1) {
                // The price comes from the order item itself, not from the product entries, so it
                // covers the whole order even when rows are cut off.
                orderDishTotalPrice.setText("共 ¥" + data.getTotal_price());
                orderDishTotalPrice.setVisibility(View.VISIBLE);
                if (orderDetail.getProducts().size() > maxDishCount) {
                    orderDishTotalCount.setVisibility(View.VISIBLE);
                } else {
                    orderDishTotalCount.setVisibility(View.GONE);
                }
            } else {
                orderDishTotalCount.setVisibility(View.GONE);
                orderDishTotalPrice.setVisibility(View.GONE);
            }

            addView(itemView);
        }
    }
}
