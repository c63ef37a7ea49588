package com.baidu.android.gporter.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the plug-in host SDK (com.baidu.android.gporter.api), which no registry serves: the view shown while a plug-in
 * loads.
 */
public interface ILoadingViewCreator {
    View createLoadingView(Context context);
}
