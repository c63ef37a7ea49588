/*
 * Variant of the cart dish row that always uses its own layout, whatever the mode flag, with green
 * plus drawables and a second feature line. Its overrides are the superclass hooks called from
 * init and setItemModel, so they run while the superclass constructor and binding are in progress.
 */
package com.rallavik.shopmenu.shopcar.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.ShopMenuResources;

import java.util.List;

public class StarBucksShopCarItemView extends ShoppingCartItemView {
    /**
     * Assigned in initDiffView during the superclass constructor; it has no initializer, so Java
     * does not reset it after that call.
     */
    private TextView mDishAttrSecondText;

    public StarBucksShopCarItemView(Context context, boolean isShowingDiyItem) {
        super(context, isShowingDiyItem);
    }

    public StarBucksShopCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutResource() {
        return ShopMenuResources.LayoutRes.shopmenu_starbucks_shopcar_itemview;
    }

    /**
     * Finds the second feature line once the shared views are in place.
     */
    @Override
    public void initDiffView() {
        mDishAttrSecondText = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcar_dish_attr_second);
    }

    @Override
    public void handlePlusMinusButton() {
        // Same rule as the superclass, with the green plus shown when the quantity is above zero.
        if(mModel.getQuantity() == 0){
            plusTextView.setBackgroundResource(ShopMenuResources.DrawableRes.starbucks_shopmenu_plus_normal);
            minusContainer.setVisibility(View.GONE);
        } else {
            plusTextView.setBackgroundResource(ShopMenuResources.DrawableRes.starbucks_shopmenu_plus_green);
            minusContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleDishTips() {
        List<String> attrList = mModel.getFeatureName();
        if (WMUtils.hasContent(attrList)) {
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(attrList.get(0));
            // The second line shows only with at least two feature names and a non-empty second
            // one; otherwise it is hidden so a recycled row shows no stale text.
            if (attrList.size() > 1 && !TextUtils.isEmpty(attrList.get(1))){
                mDishAttrSecondText.setVisibility(View.VISIBLE);
                mDishAttrSecondText.setText(attrList.get(1));
            }else {
                mDishAttrSecondText.setVisibility(View.GONE);
            }
        } else {
            featureTextView.setVisibility(View.GONE);
            mDishAttrSecondText.setVisibility(View.GONE);
        }
    }
}
