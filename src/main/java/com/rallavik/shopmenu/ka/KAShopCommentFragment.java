/*
 * Replaces the inherited comment page's ready report with a "shopcommentpg" ready event tagged
 * "newtemplet", carrying the shop id and the last recorded stat reference.
 */
package com.rallavik.shopmenu.ka;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.comment.ShopCommentFragment;

import gpt.ShopMenuStatSender;

public class KAShopCommentFragment extends ShopCommentFragment {
    @Override
    public void reportPageReady(String shopId) {
        ShopMenuStatSender.sendWithReference("shopcommentpg", "ready", StatReferManager.getInstance().getLastReference(), "newtemplet", shopId);
    }
}
