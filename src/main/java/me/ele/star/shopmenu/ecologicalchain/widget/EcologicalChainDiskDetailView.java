/*
 * Keeps the base dish-detail view and changes only the share-tracking event it reports.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class EcologicalChainDiskDetailView extends ShopMenuDiskDetailView {
    public EcologicalChainDiskDetailView(Context context, Intent intent, int i, FragmentManager fragmentManager) {
        super(context, intent, i, fragmentManager);
    }

    @Override
    public void trackShare() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1979, 12108);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12108, this);
        } else {
            ShopStatLogger.logShutteringEvent("dishdetailpg.sharebtn", "ready", PageNameManager.getInstance().getPreviousPageName(), "shengtailian", "");
        }
    }
}
