package com.baidu.lbs.waimai.web;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Where a web page's fragment goes: the fragment, the activity that holds it and the id of the
 * container view it replaces.
 */
public class WebViewContainerBean {

    public final Fragment fragment;
    public final FragmentActivity activity;
    public final int containerId;

    public WebViewContainerBean(Fragment fragment, FragmentActivity activity, int containerId) {
        this.fragment = fragment;
        this.activity = activity;
        this.containerId = containerId;
    }
}
