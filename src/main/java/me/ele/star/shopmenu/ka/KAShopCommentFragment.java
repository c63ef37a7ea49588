/*
 * Shop comment page for KA shops that logs its ready event with the previous page name, the new
 * template marker and the shop id.
 */
package me.ele.star.shopmenu.ka;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.comment.ShopCommentFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class KAShopCommentFragment extends ShopCommentFragment {
    @Override
    public void trackPage(String shopId) {
        ShopStatLogger
                .logShutteringEvent("shopcommentpg", "ready",
                        PageNameManager.getInstance().getPreviousPageName(), "newtemplet", shopId);
    }
}
