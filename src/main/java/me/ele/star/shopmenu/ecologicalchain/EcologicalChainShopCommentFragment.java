/*
 * Shop comment page that keeps the base behaviour and only changes page tracking, logging a ready
 * event with the previous page and a fixed label.
 */
package me.ele.star.shopmenu.ecologicalchain;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.comment.ShopCommentFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class EcologicalChainShopCommentFragment extends ShopCommentFragment {

    /**
     * 埋点统计
     */
    @Override
    public void trackPage(String shopId) {
        ShopStatLogger.logShutteringEvent("shopcommentpg", "ready",
                PageNameManager.getInstance().getPreviousPageName(), "shengtailian", shopId);
    }
}
