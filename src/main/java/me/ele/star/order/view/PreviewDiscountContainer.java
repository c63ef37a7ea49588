/*
 * Builds one row per OrderDiscountModel, showing its description and, only when isShowDiscount
 * parses to 1, its amount in a currency view sized to the shared right price width.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.OrderDiscountModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class PreviewDiscountContainer extends LinearLayout {

    public PreviewDiscountContainer(Context context) {
        super(context);
        InstantFixClassMap.get(991, 6578);
    }

    public PreviewDiscountContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(991, 6579);
    }

    public void setData(List<OrderDiscountModel> discounts) {
        IncrementalChange change = InstantFixClassMap.get(991, 6580);
        if (change != null) {
            change._access$dispatch(6580, this, discounts);
            return;
        }
        // Cleared first so each call replaces the rows. A null or empty list leaves the container
        // empty.
        removeAllViews();
        if (Utils.isNotEmpty(discounts)) {
            for (final OrderDiscountModel model : discounts) {
                final String title = model.getDesc();
                final String moneyValue = model.getDiscount();
                final String uri = model.getUrl();
                final String isShowDiscount = model.getIsShowDiscount();
                // Each model gets a freshly inflated row, added in list order.
                View container = inflate(getContext(), OrderResources.LayoutRes2.order_confirm_discount_append, null);
                TextView headerTextView = (TextView) container.findViewById(OrderResources.IdRes.confirmorder_discountitem_header);
                headerTextView.setText(title);
                LinearLayout ItemContainer = (LinearLayout) container.findViewById(OrderResources.IdRes.confirmorder_discount_container);

                // Any value other than 1, including text that NumberUtils does not parse to 1,
                // hides the amount container and leaves only the title.
                if (NumberUtils.parseInt(isShowDiscount) == 1) {
                    CurrencyTextView shownView = (CurrencyTextView) container.findViewById(OrderResources.IdRes.confirmorder_discountitem_shown);
                    shownView.setText(moneyValue);
                    // The width comes from PriceWidthHolder, so the amounts align with the dish
                    // price columns that use the same holder.
                    shownView.setTextWidth(PriceWidthHolder.getInstance().getRightWidth());
                }else{
                    ItemContainer.setVisibility(View.GONE);
                }
                addView(container);
            }
        }
    }
}
