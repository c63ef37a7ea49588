/*
 * Dish detail pager that reuses the parent detail activity with its own adapter, item list and
 * tracking tags. The recommend flag from the intent, together with in-shop search, decides two
 * things: whether the pager shows only the current dish or every dish the cart holds for this
 * shop, and whether exit is tracked. The launcher hands the dish over through ShopCarManager2
 * rather than through the intent.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.ecologicalchain.adapter.EcologicalChainDiskDetailsAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class EcologicalChainDiskDetailsActivity extends ShopMenuDiskDetailsActivity {
    public boolean isRecommend;
    public static final String IS_RECOMMEND_KEY = "is_recommend";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the overrides below already see the flag if the parent
        // calls them during creation.
        isRecommend = getIntent().getBooleanExtra(IS_RECOMMEND_KEY, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ShopMenuDiskDetailsAdapter createAdapter(ViewPager viewPager, Intent intent) {
        return new EcologicalChainDiskDetailsAdapter(this, viewPager, intent, getSupportFragmentManager());
    }

    @Override
    public void buildMenuItems() {
        // 从店内搜索或推荐进入时只展示当前菜品，否则展示购物车中该店铺的全部菜品
        if (isSearchInShop() || isRecommend) {
            menuItems.add(currentItem);
        } else {
            // Items are appended menu by menu in the manager's order. For example, menus holding 2
            // and 3 dishes give 5 items.
            for (ShopMenuModel.TakeoutMenu menu : ShopCarManager2.getInstance().getTakeoutMenu(this.shopId)) {
                for (ShopMenuContentItemModel itemModel : menu.getData()) {
                    menuItems.add(itemModel);
                }
            }
        }
    }

    @Override
    public boolean shouldTrackExit() {
        // Exit is tracked only for the full cart list, that is, when neither recommend nor in-shop
        // search applies.
        return !isRecommend && !isSearchInShop();
    }

    @Override
    public void trackConfirmClick() {
        ShopStatLogger.logShopEvent("shopmenudetail.toconfirmorder.btn", "click", "shengtailian", shopId);
    }

    @Override
    public void trackPageReady() {
        ShopStatLogger.logShutteringEvent("dishdetailpg", "ready", PageNameManager.getInstance().getPreviousPageName(), "shengtailian", shopId);
    }

    public static void toEcologicalChainDiskDetailsActivity(Context context, ShopMenuContentItemModel model) {
        Intent intent = new Intent(context, EcologicalChainDiskDetailsActivity.class);
        // No extra is put on the intent, so isRecommend stays false. Unlike
        // EcologicalChainActivity.start, no new-task flag is added.
        ShopCarManager2.getInstance().setPendingItem(model);
        context.startActivity(intent);
    }

    @Override
    public String getUTPageName() {
        return "Page_DishDetail";
    }
}
