/*
 * Dish detail view for the ecological-chain flow that changes only the share statistic, reporting
 * the share button as ready with the last stat reference and the "shengtailian" source.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

import gpt.DishStatSender;

public class EcologicalChainDiskDetailView extends ShopMenuDiskDetailView {
    public EcologicalChainDiskDetailView(Context context, Intent intent, int statusBarHeight) {
        super(context, intent, statusBarHeight);
    }

    @Override
    protected void sendShareStat() {
        DishStatSender.send("dishdetailpg.sharebtn", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", "");
    }
}
