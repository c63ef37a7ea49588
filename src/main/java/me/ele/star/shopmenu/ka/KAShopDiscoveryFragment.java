/*
 * Shop detail discovery page for KA shops that logs its ready event with the previous page name,
 * the new template marker and the shop id.
 */
package me.ele.star.shopmenu.ka;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.shopdetail.ShopDetailDiscoveryFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class KAShopDiscoveryFragment extends ShopDetailDiscoveryFragment {
    @Override
    public void trackReady(String shopId) {
        ShopStatLogger.logShutteringEvent("shopdetailpg", "ready",
                PageNameManager.getInstance().getPreviousPageName(), "newtemplet", shopId);
    }
}
