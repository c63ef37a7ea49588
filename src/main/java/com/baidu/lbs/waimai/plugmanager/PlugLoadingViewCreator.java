/*
 * Supplies the plugin framework with the layout_loading view, inflated without a parent, to show
 * while a plugin loads.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.content.Context;
import android.view.View;

import com.baidu.android.gporter.api.ILoadingViewCreator;
import com.baidu.lbs.waimai.R;

final class PlugLoadingViewCreator implements ILoadingViewCreator {

    @Override
    public final View createLoadingView(Context context) {
        return View.inflate(context, R.layout.layout_loading, null);
    }
}
