/*
 * A search-result row for Starbucks shops. It binds data through the base row and then hides the
 * sales line. Items with attributes, features, sub-items or package info are treated as multi-item
 * dishes. A plus tap opens a parameter dialog, and a minus tap only shows a toast, so those items
 * can be removed only from the cart. Detail taps go to the Starbucks detail screen, and
 * initStarbucksStyleParam swaps in Starbucks colours, button backgrounds and the discount icon.
 */
package me.ele.star.shopmenu.starbucks;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.StarbucksDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;
import me.ele.star.shopmenu.widget.DishParameterDialog;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.TipToast;

public class StarbucksSearchInShopListItemView extends SearchInShopListItemView {

    public StarbucksSearchInShopListItemView(Context context) {
        super(context);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel shopMenuContentItemModel, int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16283);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16283, this, shopMenuContentItemModel, new Integer(i));
            return;
        }
        // The base binding runs first so that mModel and the row's views are filled before the
        // sales line is hidden; the line is hidden again on every bind.
        super.setItemModel(shopMenuContentItemModel, i);
        hideSaleInfoLine();
    }

    @Override
    public TextView getDishTagBg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16284);
        // Each call inflates a new, unattached tag view from the Starbucks tag layout instead of
        // reusing one.
        return incrementalChange != null ? (TextView) incrementalChange._access$dispatch(16284, this) : (TextView) LayoutInflater.from(getContext()).inflate(ShopMenuResources.layout.waimai_starbucks_dish_tag, null);
    }

    @Override
    public void setDishType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16285);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16285, this);
        } else if (NumberUtils.toInt(this.mModel.getHaveAttr()) == 1 || NumberUtils.toInt(this.mModel.getHaveFeature()) == 1 || NumberUtils.toInt(this.mModel.getHaveSubItem()) == 1) {
            this.mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (this.mModel == null || this.mModel.getPackage_info() == null) {
            this.mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        } else {
            this.mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        }
    }

    @Override
    public void onSupportStandardClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16286);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16286, this);
        } else {
            // The dialog gets this row and its model, so the choice of parameters is made in the
            // dialog rather than by adding straight from the row.
            new DishParameterDialog(getContext(), this, this.mModel).show();
        }
    }

    @Override
    public void minusSupportStandardClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16287);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16287, this);
        } else {
            // No count is decremented here. The toast tells the user that this kind of item can
            // only be removed from the cart.
            new TipToast(getContext(), null, "该类商品只能去购物车删除喔").show();
        }
    }

    @Override
    public void toShopMenuDiskDetail(Intent intent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16288);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16288, this, intent);
            return;
        }
        // Only the target class changes; any extras the caller already put on the intent are kept.
        intent.setClass(getContext(), StarbucksDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void initStarbucksStyleParam() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16289);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16289, this);
            return;
        }
        // These style fields are replaced with Starbucks values, and the base row reads them when
        // it draws the highlight text and the plus and minus buttons.
        BG_HIGH_LIGHT_TEXT = getResources().getColor(ShopMenuResources.color.shopmenu_starbucks_color);
        BG_MINUS_BTN_NORMAL = ShopMenuResources.drawable.shopmenu_starbucks_minus_normal_selector;
        BG_PLUS_BTN_NORMAL = ShopMenuResources.drawable.shopmenu_starbucks_plus_normal_selector;
        BG_PLUS_BTN_MULTI = ShopMenuResources.drawable.starbucks_shopmenu_plus_multi_selector;
        this.supportGroup.setTextColor(BG_HIGH_LIGHT_TEXT);
        this.mDiscountInfo.setTextColor(BG_HIGH_LIGHT_TEXT);
        Drawable drawable = getResources().getDrawable(ShopMenuResources.drawable.shop_menu_starbucks_discount);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.mDiscountInfo.setCompoundDrawables(drawable, null, null, null);
    }

    private void hideSaleInfoLine() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2521, 16290);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16290, this);
        } else {
            // GONE removes the sales line from the layout entirely, so it takes up no space.
            this.mSaleInfoLineaer.setVisibility(View.GONE);
        }
    }
}
