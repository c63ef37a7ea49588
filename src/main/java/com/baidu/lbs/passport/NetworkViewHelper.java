/*
 * Equips a SapiWebView with its loading and error views. These are a thin progress bar, a
 * no-network view whose button opens system settings, and a timeout view whose retry button
 * reloads the page. Both error views are inflated fresh on each call with no parent.
 */
package com.baidu.lbs.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.lbs.waimai.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;

public final class NetworkViewHelper {

    public static void setupErrorViews(final Context context, final SapiWebView sapiWebView) {
        // Progress bar setup is wrapped in a catch of Throwable that only logs, so a failure there
        // still lets the error views below be installed.
        try {
            ProgressBar progressBar = new ProgressBar(context, null, 16842872);
            progressBar.setLayoutParams(
                    new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, SapiUtils.dip2px(context, 2.0f), 0, 0));
            sapiWebView.setProgressBar(progressBar);
        } catch (Throwable e) {
            L.e(e);
        }
        View noNetView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.layout_sapi_network_unavailable, null);
        noNetView.findViewById(R.id.btn_network_settings).setOnClickListener(
                new NetworkSettingsClickListener(context));
        sapiWebView.setNoNetworkView(noNetView);
        View timeoutView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.layout_sapi_loading_timeout, null);
        timeoutView.findViewById(R.id.btn_retry).setOnClickListener(
                new RetryClickListener(sapiWebView, timeoutView));
        sapiWebView.setTimeoutView(timeoutView);
    }
}
