/*
 * Comment page for this flavour whose only difference is its page-ready stat, which carries the
 * last page reference, the shengtailian tag and the shop id.
 */
package com.rallavik.shopmenu.ecologicalchain;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.comment.ShopCommentFragment;

import gpt.ShopMenuStatSender;

public class EcologicalChainShopCommentFragment extends ShopCommentFragment {

    @Override
    public void reportPageReady(String shopId) {
        ShopMenuStatSender.sendStatWithReference("shopcommentpg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
    }
}
