/*
 * Click handler that calls finish on the host ZaoCanWebView for any click, whatever the view.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

final class ZaoCanFinishClickListener implements View.OnClickListener {
    private ZaoCanWebView host;

    ZaoCanFinishClickListener(ZaoCanWebView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.finish();
    }
}
