/*
 * Reuses the category row logic with a different layout, green-named badge backgrounds and a
 * broader item-type test; everything else, including the badge counting, comes from
 * ShopMenuCategoryItemView.
 */
package me.ele.star.shopmenu.normal.itemview;

import android.content.Context;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

/**
 * Description: 星巴克样式菜品目录
 */
public class ShopMenuStarbucksCategoryItemView extends ShopMenuCategoryItemView {

    public ShopMenuStarbucksCategoryItemView(Context context) {
        super(context);
    }

    @Override
    public void setCountRectResource(NumberTextView countTextView) {
        countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_green_rect);
    }

    @Override
    public void setCountCircleReasource(NumberTextView countTextView) {
        countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_green_circle);
    }

    @Override
    public int getLayoutResourceId() {
        return ShopMenuResources.LayoutRes2.listitem_starbucks_shopmenu_categroy;
    }


    @Override
    public boolean isType(ShopMenuContentItemModel model) {
        // Also treats items with package info, or with haveAttr equal to "1", as typed;
        // getHaveAttr must not return null here, or the equals call throws NullPointerException.
        if (model.isMultiAttrItem()
                || model.getPackage_info() != null
                || model.getHaveAttr().equals("1")) {
            return true;
        }
        return false;
    }
}
