/*
 * Customises the inherited dish-detail pager for KA shops by supplying a KA pager adapter,
 * choosing which dishes fill the pager, and sending "newtemplet"-tagged stat events for order
 * confirmation and page readiness. loadMenuItems and shouldNotifyChange test the same two
 * conditions, search-in-shop and a KA-template dish, so they must change together. startWithModel
 * hands the dish over through ShopCarManager's current item.
 */
package com.rallavik.shopmenu.ka;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.ka.adapter.KAShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import gpt.ShopMenuStatSender;

public class KAShopMenuDiskDetailsActivity extends ShopMenuDiskDetailsActivity {
    @Override
    protected ShopMenuDiskDetailsAdapter createAdapter(ViewPager viewPager, Intent intent) {
        return new KAShopMenuDiskDetailsAdapter(this, viewPager, intent, getSupportFragmentManager());
    }

    // Search results and KA templates show only the opened dish; otherwise every dish of the shop's menus.
    @Override
    protected void loadMenuItems() {
        // Search is checked first, so a searched dish yields one item even when it is also a KA
        // template.
        if (isSearchInShop()) {
            this.contentItems.add(this.contentItem);
        } else if (this.contentItem.isKATemplate()) {
            this.contentItems.add(this.contentItem);
        } else {
            // Appends every dish of every menu in menu order; contentItems is appended to here,
            // not cleared.
            for (ShopMenuModel.TakeoutMenu menu : ShopCarManager.getInstance().getTakeoutMenus(this.shopId)) {
                for (ShopMenuContentItemModel dish : menu.getData()) {
                    this.contentItems.add(dish);
                }
            }
        }
    }

    @Override
    protected boolean shouldNotifyChange() {
        // Returns false exactly in the two single-item cases of loadMenuItems and true only for
        // the full-menu list.
        return (this.contentItem.isKATemplate() || isSearchInShop()) ? false : true;
    }

    @Override
    protected void toConfirmOrder() {
        ShopMenuStatSender.send("shopmenudetail.toconfirmorder.btn", "click", "newtemplet", this.shopId);
    }

    @Override
    protected void reportPageReady() {
        ShopMenuStatSender.sendWithReference("dishdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "newtemplet", this.shopId);
    }

    public static void startWithModel(Context ctx, ShopMenuContentItemModel item) {
        Intent intent = new Intent(ctx, KAShopMenuDiskDetailsActivity.class);
        // The dish travels through ShopCarManager rather than an intent extra, so it must be set
        // before startActivity.
        ShopCarManager.getInstance().setCurrentItem(item);
        ctx.startActivity(intent);
    }

    @Override
    protected String getUTReportName() {
        return "Page_Shop";
    }
}
