/*
 * KA variant of the menu dish row that reuses ShopMenuContentItemView. It swaps in the KA row
 * layout, an avatar-sized dish image and the KA dish detail screen. Its stat events are tagged
 * "newtemplet" and carry the previous page name, shop id and item id. The one- and two-argument
 * constructors chain to the three-argument one with a null attribute set and a zero style, so the
 * superclass setup runs once.
 */
package me.ele.star.shopmenu.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

public class KAShopMenuContentItemView extends ShopMenuContentItemView {
    public KAShopMenuContentItemView(Context context) {
        this(context, null);
        InstantFixClassMap.get(2058, 12528);
    }

    public KAShopMenuContentItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        InstantFixClassMap.get(2058, 12529);
    }

    public KAShopMenuContentItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        InstantFixClassMap.get(2058, 12530);
    }

    @Override
    public int getLayoutResourceId() {
        IncrementalChange instantChange = InstantFixClassMap.get(2058, 12531);
        return instantChange != null ? ((Number) instantChange._access$dispatch(12531, this)).intValue() : ShopMenuResources.LayoutRes2.listitem_waimai_ka_shopmenu;
    }

    @Override
    public String getDishImage() {
        IncrementalChange instantChange = InstantFixClassMap.get(2058, 12532);
        // The image url is the model's url passed through ImageUrlUtils.getAvatarUrl with this
        // view's context.
        return instantChange != null ? (String) instantChange._access$dispatch(12532, this) : ImageUrlUtils.getAvatarUrl(getContext(), this.mModel.getUrl());
    }

    @Override
    public void processLastItem() {
        IncrementalChange instantChange = InstantFixClassMap.get(2058, 12533);
        if (instantChange != null) {
            instantChange._access$dispatch(12533, this);
        } else {
            // The last row hides its item divider.
            this.mItemDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void toShopMenuDiskDetail(Intent intent) {
        IncrementalChange instantChange = InstantFixClassMap.get(2058, 12534);
        if (instantChange != null) {
            instantChange._access$dispatch(12534, this, intent);
            return;
        }
        // The caller's intent keeps its extras; only its target class is replaced with the KA
        // detail activity before it is started from this view's context.
        intent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void sendAddToCartStat() {
        IncrementalChange instantChange = InstantFixClassMap.get(2058, 12535);
        if (instantChange != null) {
            instantChange._access$dispatch(12535, this);
            return;
        }
        // Logs the add-to-cart click with the dish's shop and item ids.
        ShopStatLogger.logDishEvent("shopmenupage.catalog.itemaddtocart", "click", PageNameManager.getInstance().getPreviousPageName(), "newtemplet", this.mModel.getShopId(), this.mModel.getItemId());
    }

    @Override
    public void sendItemClickStat() {
        IncrementalChange instantChange = InstantFixClassMap.get(2058, 12536);
        if (instantChange != null) {
            instantChange._access$dispatch(12536, this);
            return;
        }
        // Same logging shape as the add-to-cart event, but under the item button event name.
        ShopStatLogger.logDishEvent("shopmenupage.catalog.itembtn", "click", PageNameManager.getInstance().getPreviousPageName(), "newtemplet", this.mModel.getShopId(), this.mModel.getItemId());
    }
}
