package com.baidu.lbs.waimai.web;

import android.view.View;

/**
 * The retry button of the breakfast page's error view hides the error and loads the page again.
 */
final class ReloadRetryListener implements View.OnClickListener {
    private ZaoCanWebView host;

    ReloadRetryListener(ZaoCanWebView view) {
        host = view;
    }

    @Override
    public final void onClick(View v) {
        host.errorView.setVisibility(View.GONE);
        host.reloadPage();
    }
}
