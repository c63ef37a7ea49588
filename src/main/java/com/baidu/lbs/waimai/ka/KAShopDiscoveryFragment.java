/*
 * Reports the shop detail discovery page's ready event under the "newtemplet" tag, with the shop
 * id and the last reference recorded by StatReferManager.
 */
package com.baidu.lbs.waimai.ka;

import com.baidu.lbs.waimai.shopdetail.ShopDetailDiscoveryFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.DishStatSender;

public class KAShopDiscoveryFragment extends ShopDetailDiscoveryFragment {


    @Override
    public void sendStatReady(String shopId) {
        DishStatSender.sendStatWithReference(
                "shopdetailpg",
                "ready",
                StatReferManager.getInstance().getLastReference(),
                "newtemplet",
                shopId);
    }
}
