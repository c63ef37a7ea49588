/*
 * A frame view that inflates a discount layout and shows one discount entry as a formatted price
 * line and a message. Callers construct it and pass a ShopCarItemModel.DiscountItem to
 * setItemModel, which overwrites both texts on each call.
 */
package me.ele.star.shopmenu.shopcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;

public class GlobalCarDiscountView extends FrameLayout {
    public TextView tipsText;
    public TextView amountText;

    public GlobalCarDiscountView(Context context) {
        super(context);
        InstantFixClassMap.get(2446, 15734);
        this.init(context);
    }

    public GlobalCarDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(2446, 15735);
        this.init(context);
    }

    public GlobalCarDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(2446, 15736);
        this.init(context);
    }

    /**
     * Inflates the layout into this frame and keeps the two text views; every constructor calls
     * it, so setItemModel can rely on them being set as long as the layout contains both ids.
     */
    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2446, 15737);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15737, this, context);
        } else {
            inflate(context, ShopMenuResources.LayoutRes2.global_car_discount_view, this);
            this.tipsText = (TextView) this.findViewById(ShopMenuResources.IdRes2.discount_tips_text);
            this.amountText = (TextView) this.findViewById(ShopMenuResources.IdRes2.discount_amount_text);
        }
    }

    public void setItemModel(ShopCarItemModel.DiscountItem itemModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2446, 15738);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15738, this, itemModel);
        } else {
            // The item's price is the only format argument of the shopcar_discount_price string
            // resource; a null itemModel throws here before either text changes.
            this.amountText.setText(this.getResources().getString(ShopMenuResources.ShopMenuStringResources.shopcar_discount_price, new Object[]{itemModel.getPrice()}));
            this.tipsText.setText(itemModel.getMsg());
        }
    }
}
