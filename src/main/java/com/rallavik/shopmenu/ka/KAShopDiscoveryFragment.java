/*
 * Replaces the inherited shop-detail page's ready report with a "shopdetailpg" ready event tagged
 * "newtemplet", carrying the shop id and the last recorded stat reference.
 */
package com.rallavik.shopmenu.ka;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.shopdetail.ShopDetailDiscoveryFragment;

import gpt.ShopMenuStatSender;

public class KAShopDiscoveryFragment extends ShopDetailDiscoveryFragment {
    @Override
    public void reportPageReady(String shopId) {
        ShopMenuStatSender.sendWithReference("shopdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "newtemplet", shopId);
    }
}
