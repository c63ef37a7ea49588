/*
 * Specializes the dish detail pager for KA shops: it supplies a KA adapter, decides which dishes
 * fill mMallDisk, and turns off the return anchor for KA or search entries. It tags its statistics
 * "newtemplet". The static launcher stores the clicked dish on ShoppingCartManager2 before
 * starting the activity.
 */
package com.baidu.lbs.waimai.ka;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.ka.adapter.KAShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.DishStatSender;

public class KAShopMenuDiskDetailsActivity extends ShopMenuDiskDetailsActivity {

    @Override
    protected ShopMenuDiskDetailsAdapter createViewPagerAdapter(ViewPager vp, Intent it) {
        return new KAShopMenuDiskDetailsAdapter(this, vp, it);
    }

    @Override
    protected void setMallDisk() {
        // When opened from shop search or for a KA-template dish, the pager holds only the clicked
        // dish. Otherwise it holds every dish of every menu category stored for mShopId, in
        // category order.
        if (isFromSearchShop()) {
            mMallDisk.add(mClickContentItemModel);
        } else {
            if (mClickContentItemModel.isKATemplate()) {
                mMallDisk.add(mClickContentItemModel);
            } else {
                // For example, two categories with 3 and 2 dishes add 5 entries to mMallDisk.
                for (ShopMenuModel.TakeoutMenu category : ShoppingCartManager2.getInstance().getMenus(mShopId)) {
                    for (ShopMenuContentItemModel dish : category.getData()) {
                        mMallDisk.add(dish);
                    }
                }

            }
        }
    }

    @Override
    protected boolean enableReturnAnchor() {
        // True only when the dish is non-KA and not from search, which is the case where
        // setMallDisk loaded the full menu.
        return !mClickContentItemModel.isKATemplate() && !isFromSearchShop();
    }

    @Override
    protected void sendToConfirmOrderStat() {
        DishStatSender.sendStat(
                "shopmenudetail.toconfirmorder.btn",
                "click",
                "newtemplet",
                mShopId);
    }

    @Override
    protected void sendPageReadyStat() {
        DishStatSender.sendStatWithReference("dishdetailpg", "ready",
                StatReferManager.getInstance().getLastReference(),
                "newtemplet",
                mShopId);
    }

    public static void toKAShopMenuDishDetailActivity(Context context,
                                                      ShopMenuContentItemModel 
                                                      clickContentItemModel) {
        Intent intent = new Intent(context, 
                KAShopMenuDiskDetailsActivity.class);
        // The dish travels through the singleton rather than the intent, so it is set before
        // startActivity.
        ShoppingCartManager2.getInstance()
                .setSelectedItem(clickContentItemModel);

        context.startActivity(intent);
    }

}
