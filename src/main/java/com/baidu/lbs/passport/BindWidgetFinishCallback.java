/*
 * When the bind web flow finishes, it reports RESULT_OK, ends the bind flow, tells the shared
 * CallbackRegistry that the dialog is done, and closes the activity.
 */
package com.baidu.lbs.passport;

import android.app.Activity;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.sapi2.SapiWebView;

final class BindWidgetFinishCallback implements SapiWebView.OnFinishCallback {

    private BindWidgetActivity activity;

    BindWidgetFinishCallback(final BindWidgetActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
        // Set before finish so the caller receives the result.
        this.activity.setResult(Activity.RESULT_OK);
        BindWidgetActivity.finishBindFlow(activity);
        CallbackRegistry.getInstance().notifyDialogDone();
        this.activity.finish();
    }
}
