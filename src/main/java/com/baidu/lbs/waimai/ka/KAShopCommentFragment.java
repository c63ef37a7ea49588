/*
 * Overrides only the comment page's ready statistic, so it is reported under the "newtemplet" tag
 * with the shop id and the last reference recorded by StatReferManager.
 */
package com.baidu.lbs.waimai.ka;

import com.baidu.lbs.waimai.comment.ShopCommentFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.DishStatSender;

public class KAShopCommentFragment extends ShopCommentFragment {

    @Override
    public void sendStatReady(String shopId) {
        DishStatSender.sendStatWithReference(
                "shopcommentpg",
                "ready",
                StatReferManager.getInstance().getLastReference(),
                "newtemplet",
                shopId);
    }


}
