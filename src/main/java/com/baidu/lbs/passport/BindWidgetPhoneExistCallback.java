/*
 * Handles the bind flow's report that a phone number already exists. It closes the bind screen the
 * same way a normal finish does, but without RESULT_OK, and sends the user to LoginActivity with
 * that number preset.
 */
package com.baidu.lbs.passport;

import android.content.Intent;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

final class BindWidgetPhoneExistCallback implements SapiWebView.BindWidgetCallback {

    private BindWidgetActivity activity;

    BindWidgetPhoneExistCallback(final BindWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhoneNumberExist(final String phoneNumber) {
        BindWidgetActivity.finishBindFlow(activity);
        CallbackRegistry.getInstance().notifyDialogDone();
        this.activity.finish();
        // Stored in the shared SAPI configuration before LoginActivity is started.
        SapiAccountManager.getInstance().getSapiConfiguration().presetPhoneNumber = phoneNumber;
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
