/*
 * Click handler that opens the fixed URL given at construction through WebLauncher, using the
 * order status fragment's current activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.web.WebLauncher;

final class WebLinkClickListener implements View.OnClickListener {
    private String url;
    private OrderStatusFragment fragment;

    WebLinkClickListener(final OrderStatusFragment fragment, final String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebLauncher.launch(fragment.getActivity(), url);
    }
}
