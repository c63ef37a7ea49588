/*
 * Renders one category entry in the ecological shop menu list. It shows the catalog name, bold and
 * dark when the menu is selected and grey otherwise. It also shows a badge counting how many of
 * the category's dishes are in the shopping cart. Each call to setItemModel stores the menu and
 * recomputes the badge from the cart manager, so the badge reflects cart contents at bind time
 * only.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

public class EcologicalShopMenuCategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {
    /**
     * Fully opaque ARGB colors; selected text is darker than normal text.
     */
    public static final int TEXT_COLOR_SELECTED = 0xff333333;
    public static final int TEXT_COLOR_NORMAL = 0xff999999;

    public ShopMenuModel.TakeoutMenu mModel;
    public TextView categroyTextView;
    public TextView countTextView;

    public EcologicalShopMenuCategoryItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu takeoutMenu, int position) {
        // mModel must be set before processBuyNumber runs, because that method reads only this
        // field.
        this.mModel = takeoutMenu;

        categroyTextView.setText(mModel.getCatalog());
        if (takeoutMenu.isSelected()) {
            categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
            categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
            categroyTextView.setTypeface(null, Typeface.NORMAL);
        }

        processBuyNumber();

        Map<String, String> props = new HashMap<>();
        props.put("catalog", takeoutMenu.getCatalog());
    }

    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes2.listitem_ecological_shopmenu_categroy, this);
        categroyTextView = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_shoplist_filter_item_title);
        countTextView = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_count_num);
    }

    /**
     * 显示分类内已点商品总数（为0时不显示，超过99显示为99+）；带选中图片的分类除"精选组合"外不显示
     */
    private void processBuyNumber() {
        // A category with a selected-picture value hides the badge, unless its catalog equals the
        // one fixed name checked here.
        if ((!TextUtils.isEmpty(mModel.getCatePicSelect()))
                && (!"\u7cbe\u9009\u7ec4\u5408".equals(mModel.getCatalog()))) {
            countTextView.setVisibility(View.GONE);
            return;
        }

        int totalCategoryCount = 0;
        // For each dish the cart count is looked up by shop id and item id, and only positive
        // counts are added, so a zero or negative count never changes the total.
        for (ShopMenuContentItemModel itemModel : mModel.getData()) {
            int itemCount = 0;
            if (itemModel.isMultiAttrItem() || itemModel.isGroups()) {
                itemCount += ShopCarManager2.getInstance().getItemCount(itemModel.getShopId(), itemModel.getItemId());
            } else {
                itemCount = ShopCarManager2.getInstance().getItemCount(itemModel.getShopId(), itemModel.getItemId());
            }

            if (itemCount > 0) {
                totalCategoryCount += itemCount;
            }
        }

        // Example: counts of 3 and 98 give 101, shown as 99+ on the rectangular background; a
        // total of 42 is shown on the circular one; a total of 0 hides the badge.
        if (totalCategoryCount > 0) {
            String buyNumberStr = totalCategoryCount + "";
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText(buyNumberStr);
            if (totalCategoryCount >= 100) {
                countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_red_rect);
                countTextView.setText("99+");
            } else {
                countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_red_circle);
                countTextView.setText(buyNumberStr);
            }
        } else {
            countTextView.setVisibility(View.GONE);
        }
    }
}
