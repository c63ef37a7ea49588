/*
 * When SAPI reports a silent share, it sends the com.baidu.intent.action.SILENT_SHARE broadcast
 * and then unregisters the silent share listener through SapiAccountManager.
 */
package com.baidu.lbs.passport;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;

final class SilentShareBroadcastListener implements SapiAccountManager.SilentShareListener {

    private Context context;

    SilentShareBroadcastListener(final Context context) {
        this.context = context;
    }

    public final void onSilentShare() {
        this.context.sendBroadcast(new Intent("com.baidu.intent.action.SILENT_SHARE"));
        SapiAccountManager.getInstance().isLogin();
        SapiAccountManager.unregisterSilentShareListener();
    }
}
