/*
 * Shop discovery page whose only change is the page-ready stat: shopdetailpg with the last
 * reference, the shengtailian tag and the shop id.
 */
package com.rallavik.shopmenu.ecologicalchain;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.shopdetail.ShopDetailDiscoveryFragment;

import gpt.ShopMenuStatSender;

public class EcologicalChainShopDiscoveryFragment extends ShopDetailDiscoveryFragment {

    @Override
    public void reportPageReady(String shopId) {
        ShopMenuStatSender.sendStatWithReference("shopdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
    }
}
