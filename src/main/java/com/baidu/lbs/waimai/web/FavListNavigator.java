/*
 * Callback whose onStart opens the favourites list activity with the stored context; onDone is
 * empty, so only the start event acts.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import me.ele.star.atme.fragment.FavListFragment;

final class FavListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    FavListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        FavListFragment.startFavListActivity(context);
    }

    @Override
    public final void onDone() {
    }
}
