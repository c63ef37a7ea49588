/*
 * Groups a bridge web view fragment, its hosting activity and a page index so the three can be
 * passed around as one value.
 */
package me.ele.star.router.web;

import android.support.v4.app.FragmentActivity;

public class WebPageParams {
    public BridgeWebViewFragment fragment;
    public FragmentActivity activity;
    public int pageIndex;

    public WebPageParams(BridgeWebViewFragment fragment, FragmentActivity activity, int pageIndex) {
        this.fragment = fragment;
        this.activity = activity;
        this.pageIndex = pageIndex;
    }
}
