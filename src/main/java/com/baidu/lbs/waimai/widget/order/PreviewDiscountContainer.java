/*
 * Shows the order's discounts as a column of inflated rows, one per entry, each with description
 * text, an icon, and an amount shown only when the entry's show flag converts to 1. A shown amount
 * gets the shared price offset from OrderPreviewCalculator.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderDiscountModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * confirmorder页面的优惠列表
 */
public class PreviewDiscountContainer extends LinearLayout {
    public PreviewDiscountContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PreviewDiscountContainer(Context context) {
        super(context);
    }

    /**
     * Clears existing rows first, then returns early when Utils.hasContent rejects the list, so
     * the container ends up empty.
     */
    public void setData(List<OrderDiscountModel> list) {
        removeAllViews();
        if (!Utils.hasContent(list)) {
            return;
        }
        for (OrderDiscountModel item : list) {
            String header = item.getDesc();
            String shown = item.getDiscount();
            String discount_icon = item.getUrl();
            String is_shown = item.getIsShowDiscount();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gw_confirmorder_discount_append, null);
            TextView header_tv = (TextView) view.findViewById(R.id.confirmorder_discountitem_header);
            header_tv.setText(header);

            LinearLayout discount_container = (LinearLayout) view.findViewById(R.id.confirmorder_discount_container);
            // Only a flag that converts to 1 fills and offsets the amount; any other value hides
            // the whole amount container.
            if (NumberUtils.toInt(is_shown) == 1) {
                CurrencyTextView shown_tv = (CurrencyTextView) view.findViewById(R.id.confirmorder_discountitem_shown);
                shown_tv.setText(shown);
                shown_tv.offset(OrderPreviewCalculator.getInstance().getPriceOffset());
            } else {
                discount_container.setVisibility(View.GONE);
            }
            SimpleDraweeView discount_image = (SimpleDraweeView) view.findViewById(R.id.discount_icon);
            discount_image.setImageURI(Uri.parse(discount_icon.replace(".png", "@2x.png")));
            addView(view);
        }
    }
}
