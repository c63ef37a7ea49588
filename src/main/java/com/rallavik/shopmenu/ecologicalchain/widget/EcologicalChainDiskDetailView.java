/*
 * Dish detail view that differs from the parent only in its share stat.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.widget.ShopMenuDiskDetailView;

import gpt.ShopMenuStatSender;

public class EcologicalChainDiskDetailView extends ShopMenuDiskDetailView {
    public EcologicalChainDiskDetailView(Context context, Intent intent, int broadcastFlag, FragmentManager fragmentManager) {
        super(context, intent, broadcastFlag, fragmentManager);

    }

    @Override
    protected void sendShareStat() {
        // Sends the share-button stat with the last page reference and the shengtailian tag,
        // passing an empty string where the page-ready stats pass a shop id.
        ShopMenuStatSender.sendStatWithReference("dishdetailpg.sharebtn", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", "");
    }
}
