/*
 * Finish callback for the operation record web view; it closes OperationRecordActivity without
 * setting a result.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class OperationRecordFinishCallback implements SapiWebView.OnFinishCallback {

    private OperationRecordActivity activity;

    OperationRecordFinishCallback(final OperationRecordActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.finish();
    }
}
