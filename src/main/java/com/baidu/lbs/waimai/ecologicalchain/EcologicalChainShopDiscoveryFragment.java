/*
 * A shop discovery fragment that reports the shop-detail page-ready event with the "shengtailian"
 * tag, the last referrer and the shop id.
 */
package com.baidu.lbs.waimai.ecologicalchain;

import com.baidu.lbs.waimai.shopdetail.ShopDetailDiscoveryFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.DishStatSender;

public class EcologicalChainShopDiscoveryFragment extends ShopDetailDiscoveryFragment {

    @Override
    public void sendStatReady(String shopId) {
        DishStatSender.sendStat("shopdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
    }
}
