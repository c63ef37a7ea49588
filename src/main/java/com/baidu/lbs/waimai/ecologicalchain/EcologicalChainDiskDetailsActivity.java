/*
 * Dish-detail pager for this shop flow, built on the shop-menu detail screen with its own adapter
 * and stat tags. The is_recommend extra decides whether the pager holds only the tapped dish or
 * every dish in the shop's cached menus, and whether the return anchor is enabled.
 * toEcologicalShopMenuDishDetailActivity stores the chosen dish in the ShoppingCartManager2
 * singleton, not in the intent, and sets no is_recommend extra, so screens opened that way read
 * false.
 */
package com.baidu.lbs.waimai.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.ecologicalchain.adapter.EcologicalChainDiskDetailsAdapter;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.DishStatSender;

public class EcologicalChainDiskDetailsActivity extends ShopMenuDiskDetailsActivity {

    public static final String IS_RECOMMEND = "is_recommend";
    private boolean isRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is read before super.onCreate, so it is already set if the parent's onCreate
        // calls the overridden hooks.
        isRecommend = getIntent().getBooleanExtra(IS_RECOMMEND, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ShopMenuDiskDetailsAdapter createViewPagerAdapter(ViewPager viewPager, Intent intent) {

        return new EcologicalChainDiskDetailsAdapter(this, viewPager, intent);
    }

    @Override
    protected void setMallDisk() {
        // A search or recommendation entry shows just the clicked dish. Otherwise every dish from
        // every menu section of mShopId is added in menu order.
        if (isFromSearchShop() || isRecommend) {
            mMallDisk.add(mClickContentItemModel);
        } else {
            for (ShopMenuModel.TakeoutMenu takeoutMenu : ShoppingCartManager2.getInstance().getMenus(mShopId)) {
                for (ShopMenuContentItemModel itemModel : takeoutMenu.getData()) {
                    mMallDisk.add(itemModel);
                }
            }
        }
    }

    @Override
    protected boolean enableReturnAnchor() {
        // The anchor is enabled only when the full menu is loaded, the same case that setMallDisk
        // handles.
        return !isRecommend && !isFromSearchShop();
    }

    @Override
    protected void sendToConfirmOrderStat() {
        DishStatSender.sendStat("shopmenudetail.toconfirmorder.btn", "click", "shengtailian", mShopId);
    }

    @Override
    protected void sendPageReadyStat() {
        DishStatSender.sendStat("dishdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", mShopId);
    }

    public static void toEcologicalShopMenuDishDetailActivity(Context context, ShopMenuContentItemModel itemModel) {
        Intent intent = new Intent(context, EcologicalChainDiskDetailsActivity.class);
        ShoppingCartManager2.getInstance().setSelectedItem(itemModel);
        context.startActivity(intent);
    }
}
