/*
 * Dish-detail pager for this shop flavour, reusing the parent activity and overriding its hooks.
 * createAdapter supplies pages of the ecological fragment type, and loadMenuItems decides which
 * items the pager holds. The stat hooks tag events with shengtailian and the shop id. An
 * is_recommend extra limits the pager to the single opened item and turns off change notification.
 */
package com.rallavik.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.ecologicalchain.adapter.EcologicalChainDiskDetailsAdapter;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import gpt.ShopMenuStatSender;

import java.util.List;

public class EcologicalChainDiskDetailsActivity extends ShopMenuDiskDetailsActivity {

    public static final String IS_RECOMMEND = "is_recommend";
    private boolean recommend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the overridden hooks already see it if the parent calls
        // them during creation.
        recommend = getIntent().getBooleanExtra(IS_RECOMMEND, false);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected ShopMenuDiskDetailsAdapter createAdapter(ViewPager viewPager, Intent intent) {
        EcologicalChainDiskDetailsAdapter ecologicalAdapter = new EcologicalChainDiskDetailsAdapter(this, viewPager, intent, getSupportFragmentManager());
        return ecologicalAdapter;
    }

    @Override
    protected void loadMenuItems() {

        //加载数据源，如果是店内搜索，则只需要显示当前页面的item
        if (isSearchInShop() || recommend) {
            contentItems.add(contentItem);
        } else {
            // Otherwise every item of every menu group for the shop is flattened into one list in
            // group order, so the pager can swipe across the whole menu.
            List<ShopMenuModel.TakeoutMenu> menus = ShopCarManager.getInstance().getTakeoutMenus(shopId);
            for (ShopMenuModel.TakeoutMenu menu : menus) {
                for (ShopMenuContentItemModel item : menu.getData()) {
                    contentItems.add(item);
                }
            }
        }
    }

    @Override
    protected boolean shouldNotifyChange() {
        // Parses as recommend ? false : (true && !isSearchInShop()), so notification is on only
        // when neither the recommend flag nor in-shop search applies.
        return recommend ? false : true && !isSearchInShop();
    }

    @Override
    protected void toConfirmOrder() {
        ShopMenuStatSender.sendStat("shopmenudetail.toconfirmorder.btn", "click", "shengtailian", shopId);
    }

    @Override
    protected void reportPageReady() {
        ShopMenuStatSender.sendStatWithReference("dishdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
    }

    /**
     * The item is handed over through the shop car manager rather than the intent. No is_recommend
     * extra is set, so recommend stays false.
     */
    public static void startWithItem(Context context, ShopMenuContentItemModel contentItem) {
        Intent intent = new Intent(context, EcologicalChainDiskDetailsActivity.class);
        ShopCarManager.getInstance().setDetailItem(contentItem);
        context.startActivity(intent);
    }

    @Override
    protected String getUTReportName() {
        return "Page_DishDetail";
    }
}
