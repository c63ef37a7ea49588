/*
 * Shows a short order summary: at most three product rows, one "..." row when there are more, the
 * total item count and the total price. initView inflates the layout and looks up the views once,
 * and setData rebuilds the rows on each call.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.NumberTextView;

public class SimpleDetails extends LinearLayout {
    private LayoutInflater inflater;
    private TextView amountView;
    private CurrencyTextView totalView;
    private LinearLayout detailsContainer;

    public SimpleDetails(Context context) {
        super(context);
        initView(context);
    }

    public SimpleDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_simple_details, this);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the
        // system LayoutInflater used for the row views.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        amountView = (TextView) findViewById(R.id.amount);
        totalView = (CurrencyTextView) findViewById(R.id.total);
        detailsContainer = (LinearLayout) findViewById(R.id.details_container);
    }

    public void setData(OrderItemModel orderModel) {
        OrderItemModel.OrderDetail orderDetail = orderModel != null ? orderModel.getOrderDetail() : null;
        // If there is no order, no detail or no products, the old rows, count and price all stay
        // as they were.
        if (orderModel != null && orderDetail != null && Utils.hasContent(orderDetail.getProducts())) {
            detailsContainer.removeAllViews();
            // Caps the number of rows at three: 5 products give 3 rows, 2 products give 2 rows.
            int length = 3 < orderDetail.getProducts().size() ? 3 : orderDetail.getProducts().size();
            for (int i = 0; i < length; i++) {
                View itemView = inflater.inflate(R.layout.layout_simple_details_item, null);

                TextView itemName = (TextView) itemView.findViewById(R.id.item_name);
                itemName.setText(orderDetail.getProducts().get(i).getName());

                NumberTextView itemAmount = (NumberTextView) itemView.findViewById(R.id.item_amount);
                itemAmount.setText(orderDetail.getProducts().get(i).getNumber());
                detailsContainer.addView(itemView);
            }
            // Beyond three products one extra row shows "...", with its amount and punctuation
            // views hidden; for 5 products that makes 4 rows in total.
            if (orderDetail.getProducts().size() > 3) {
                View itemView = inflater.inflate(R.layout.layout_simple_details_item, null);

                TextView itemName = (TextView) itemView.findViewById(R.id.item_name);
                itemName.setText("...");

                View itemAmount = itemView.findViewById(R.id.item_amount);
                itemAmount.setVisibility(View.GONE);
                View itemPunctuation = itemView.findViewById(R.id.item_punctuation);
                itemPunctuation.setVisibility(View.GONE);

                detailsContainer.addView(itemView);
            }
            // The count text (共N件商品, "N items in total") uses getProductNumTotal, not the number
            // of rows shown, so it can exceed three.
            amountView.setText("共" + orderDetail.getProductNumTotal() + "件商品");
            totalView.setText(orderModel.getTotal_price());
        }
    }
}
