/*
 * KA merchant dish detail screen that reuses the shared detail activity. It changes only three
 * things: the adapter that pages the details, the set of dishes that can be paged through, and how
 * page events are tracked. startDiskDetail hands the chosen dish over through the cart manager's
 * pending item rather than through intent extras.
 */
package me.ele.star.shopmenu.ka;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import app.network.ShopStatLogger;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.ka.adapter.KAShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.PageNameManager;

/**
 * Description:KA商户商品详情页
 */
public class KAShopMenuDiskDetailsActivity extends ShopMenuDiskDetailsActivity {
    @Override
    public ShopMenuDiskDetailsAdapter createAdapter(ViewPager viewPager, Intent intent) {
        return new KAShopMenuDiskDetailsAdapter(this, viewPager, intent, getSupportFragmentManager());
    }

    @Override
    public void buildMenuItems() {
        if (isSearchInShop()) {
            menuItems.add(currentItem);
        } else if (currentItem.isKATemplate()) {
            menuItems.add(currentItem);
        } else {
            List<ShopMenuModel.TakeoutMenu> list = ShopCarManager2.getInstance().getTakeoutMenu(shopId);
            for (ShopMenuModel.TakeoutMenu takeoutMenu : list) {
                for (ShopMenuContentItemModel datum : takeoutMenu.getData()) {
                    menuItems.add(datum);
                }
            }
        }
    }

    @Override
    public boolean shouldTrackExit() {
        // Exit is tracked only in the full-menu case, the same case in which buildMenuItems pages
        // through all dishes.
        return !currentItem.isKATemplate() && !isSearchInShop();
    }

    @Override
    public void trackConfirmClick() {
        ShopStatLogger.logShopEvent("shopmenudetail.toconfirmorder.btn", "click", "newtemplet", shopId);
    }

    @Override
    public void trackPageReady() {
        ShopStatLogger.logShutteringEvent("dishdetailpg", "ready",
                PageNameManager.getInstance().getPreviousPageName(), "newtemplet", shopId);
    }

    @Override
    public String getUTPageName() {
        return "Page_Shop";
    }

    public static void startDiskDetail(Context context, ShopMenuContentItemModel currentItem) {
        Intent intent = new Intent(context, KAShopMenuDiskDetailsActivity.class);
        // The pending item is set before startActivity, and the intent itself carries no dish
        // data.
        ShopCarManager2.getInstance().setPendingItem(currentItem);
        context.startActivity(intent);
    }
}
