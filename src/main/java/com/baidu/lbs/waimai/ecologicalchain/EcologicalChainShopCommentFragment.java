/*
 * A shop comment fragment that reports the page-ready event with the "shengtailian" tag, the last
 * referrer and the shop id.
 */
package com.baidu.lbs.waimai.ecologicalchain;

import com.baidu.lbs.waimai.comment.ShopCommentFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.DishStatSender;

public class EcologicalChainShopCommentFragment extends ShopCommentFragment {

    @Override
    public void sendStatReady(String shopId) {
        DishStatSender.sendStat("shopcommentpg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
    }
}
