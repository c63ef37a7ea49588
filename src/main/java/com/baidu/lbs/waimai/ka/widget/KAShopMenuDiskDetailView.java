/*
 * Dish detail view that keeps its parent's behaviour and only replaces the share statistic. It
 * sends a ready event for the share button, tagged with the template name and the last page
 * reference.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

import gpt.DishStatSender;

public class KAShopMenuDiskDetailView extends ShopMenuDiskDetailView {

    public KAShopMenuDiskDetailView(Context context, Intent intent, int statusBarHeight) {
        super(context, intent, statusBarHeight);
    }

    @Override
    protected void sendShareStat() {
        DishStatSender.sendStat("dishdetailpg.sharebtn", "ready", StatReferManager.getInstance().getLastReference(), "newtemplet", "");
    }
}
