/*
 * Shop discovery page that keeps the base behaviour and only overrides trackReady, logging the
 * ready event with the previous page, a fixed label and the shop id.
 */
package me.ele.star.shopmenu.ecologicalchain;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.shopdetail.ShopDetailDiscoveryFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class EcologicalChainShopDiscoveryFragment extends ShopDetailDiscoveryFragment {

    /**
     * 埋点统计
     */
    @Override
    public void trackReady(String shopId) {
        ShopStatLogger.logShutteringEvent("shopdetailpg", "ready", PageNameManager.getInstance().getPreviousPageName(), "shengtailian", shopId);
    }
}
