/*
 * Fills a vertical list with one inflated row per discount model, showing its description and icon
 * and, when the model asks for it, the discount amount shifted by the shared price offset. setData
 * is the only entry point: it removes the existing rows and then appends a new row for each model,
 * so an empty list leaves the container empty.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.OrderDiscountModel;

import java.util.List;

public class PreviewDiscountContainer extends LinearLayout {

    public PreviewDiscountContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewDiscountContainer(Context context) {
        super(context);
    }

    public void setData(List<OrderDiscountModel> discountModels) {

        this.removeAllViews();
        if (Utils.hasContent(discountModels)) {
            for (OrderDiscountModel model : discountModels) {
                String text = model.getDesc();
                String discount = model.getDiscount();
                String imageUrl = model.getUrl();
                String isShowDiscount = model.getIsShowDiscount();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated without a parent and attached by addView at the end of each iteration.
                View parentView = inflater.inflate(OrderResources.Layout.order_confirm_discount_append, null);
                TextView headerText = (TextView) parentView.findViewById(OrderResources.Id.confirmorder_discountitem_header);
                headerText.setText(text);
                LinearLayout container = (LinearLayout) parentView
                        .findViewById(OrderResources.Id.confirmorder_discount_container);
                // The amount is shown only when the flag parses to 1. Otherwise the whole amount
                // container is hidden and no offset is read.
                if (TypeUtil.parseInt(isShowDiscount) == 1) {
                    CurrencyTextView discountText = (CurrencyTextView) parentView
                            .findViewById(OrderResources.Id.confirmorder_discountitem_shown);
                    discountText.setText(discount);
                    // Uses the same priceOffset that PindanSplitDetailContainer applies to dish
                    // prices, read again for each row that is shown.
                    int priceOffset = OffsetSettings.instance().priceOffset();
                    discountText.offset(priceOffset);
                } else {
                    container.setVisibility(View.GONE);
                }
                SimpleDraweeView icon = (SimpleDraweeView) parentView.findViewById(OrderResources.Id.discount_icon);
                icon.setImageURI(Uri.parse(imageUrl));
                addView(parentView);
            }
        }

    }
}
