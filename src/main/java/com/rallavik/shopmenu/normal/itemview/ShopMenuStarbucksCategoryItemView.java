/*
 * Category row variant that reuses all of the parent's binding but uses its own layout and green
 * badge drawables. A dish is counted through getMultiItemCount when it is multi-attribute, has
 * package info, or has haveAttr equal to "1".
 */
package com.rallavik.shopmenu.normal.itemview;

import android.content.Context;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

public class ShopMenuStarbucksCategoryItemView extends ShopMenuCategoryItemView {
    public ShopMenuStarbucksCategoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void setCountRectResource(NumberTextView countTextView){
        countTextView.setBackgroundResource(ShopMenuResources.drawable.dish_num_green_rect);
    }

    @Override
    protected void setCountCircleReasource(NumberTextView countTextView){
        countTextView.setBackgroundResource(ShopMenuResources.drawable.dish_num_green_circle);
    }

    @Override
    public int getLayoutResourceId() {
        return ShopMenuResources.layout.listitem_starbucks_shopmenu_categroy;
    }

    @Override
    protected boolean isType(ShopMenuContentItemModel model) {
        // getHaveAttr() must be non-null here because equals is called on it. isGroups is not
        // consulted in this variant.
        return model.isMultiAttrItem() || model.getPackage_info() != null || model.getHaveAttr().equals("1");
    }
}
