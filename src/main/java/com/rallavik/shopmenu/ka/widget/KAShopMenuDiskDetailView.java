/*
 * A KA dish-detail view that passes its constructor arguments straight to the base detail view and
 * overrides only the share statistic.
 */
package com.rallavik.shopmenu.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.rallavik.shopmenu.widget.ShopMenuDiskDetailView;

import trace.ShopMenuStatSender;

/**
 * KA 的实现：商品菜品详情 View
 */
public class KAShopMenuDiskDetailView extends ShopMenuDiskDetailView {

    public KAShopMenuDiskDetailView(Context context, Intent intent, int detailMarginBottom,
            FragmentManager fragmentManager) {
        super(context, intent, detailMarginBottom, fragmentManager);
    }

    @Override
    protected void sendShareStat() {
        // Reports the share button with the action "ready", the "newtemplet" tag used by the other
        // KA statistics, and an empty last argument.
        ShopMenuStatSender.sendStat("dishdetailpg.sharebtn", "ready", StatReferManager.getInstance().getLastReference()
                , "newtemplet", "");
    }
}
