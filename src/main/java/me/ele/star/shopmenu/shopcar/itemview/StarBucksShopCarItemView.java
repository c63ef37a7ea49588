/*
 * A cart row variant that swaps in its own layout and plus-button drawables and shows up to two
 * feature names instead of one. It plugs in only through the base class's overridable hooks.
 */
package me.ele.star.shopmenu.shopcar.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class StarBucksShopCarItemView extends ShoppingCartItemView {

    /**
     * Assigned by initDiffView while the superclass constructor is still running, so it must have
     * no initializer; one would reset it to null after super returns.
     */
    public TextView mDishAttrSecondText; // 第二个属性

    public StarBucksShopCarItemView(Context context, boolean isGridLayout) {
        super(context, isGridLayout);
    }

    public StarBucksShopCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returned regardless of isGridLayout, though the flag still picks the binding branch and the
     * image view that init looks up.
     */
    @Override
    public int getLayoutResource() {
        return ShopMenuResources.LayoutRes2.shopmenu_starbucks_shopcar_itemview;
    }

    @Override
    public void initDiffView() {
        mDishAttrSecondText = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_shopcar_dish_attr_second);
    }

    @Override
    public void handlePlusMinusButton() {
        if (mModel.getQuantity() == 0) {
            plusTextView.setBackgroundResource(ShopMenuResources.Drawable2.starbucks_shopmenu_plus_normal);
            minusContainer.setVisibility(View.GONE);
        } else {
            plusTextView.setBackgroundResource(ShopMenuResources.Drawable2.starbucks_shopmenu_plus_green);
            minusContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleDishTips() {
        List<String> names = mModel.getFeatureName();
        if (CommonUtils.isListNotEmpty(names)) {
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(names.get(0));
            // The second line appears only when a second name exists and is non-empty; otherwise
            // it is hidden so a recycled row does not keep an old value.
            if (names.size() > 1 && !TextUtils.isEmpty(names.get(1))) {
                mDishAttrSecondText.setVisibility(View.VISIBLE);
                mDishAttrSecondText.setText(names.get(1));
            } else {
                mDishAttrSecondText.setVisibility(View.GONE);
            }
        } else {
            featureTextView.setVisibility(View.GONE);
            mDishAttrSecondText.setVisibility(View.GONE);
        }
    }
}
