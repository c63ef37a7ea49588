/*
 * Dish detail view for KA shops that takes the base view's context, intent, category and
 * FragmentManager and changes only how sharing is logged.
 */
package me.ele.star.shopmenu.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class KAShopMenuDiskDetailView extends ShopMenuDiskDetailView {
    public KAShopMenuDiskDetailView(Context context, Intent diskData, int category, FragmentManager fragmentManager) {
        super(context, diskData, category, fragmentManager);
        InstantFixClassMap.get(2060, 12541);
    }

    @Override
    public void trackShare() {
        IncrementalChange instantChange = InstantFixClassMap.get(2060, 12542);
        if (instantChange != null) {
            instantChange._access$dispatch(12542, this);
        } else {
            // Logs the share button with action "ready", the previous page name and the fixed
            // template label; the last argument is an empty string where the presenter passes the
            // shop id.
            ShopStatLogger.logShutteringEvent("dishdetailpg.sharebtn", "ready", PageNameManager.getInstance().getPreviousPageName(), "newtemplet", "");
        }
    }
}
