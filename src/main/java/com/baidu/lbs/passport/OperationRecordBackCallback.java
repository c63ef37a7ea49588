/*
 * Back handler for the operation record web view; it delegates to
 * OperationRecordActivity.goBackOrFinish.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class OperationRecordBackCallback implements SapiWebView.OnBackCallback {

    private OperationRecordActivity activity;

    OperationRecordBackCallback(final OperationRecordActivity activity) {
        this.activity = activity;
    }

    public final void onBack() {
        this.activity.goBackOrFinish();
    }
}
