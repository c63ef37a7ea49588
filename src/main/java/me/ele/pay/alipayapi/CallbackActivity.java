/*
 * Receives redirect URIs coming back into the app, turns them into pay or sign results and then
 * closes itself. Pay outcomes go out through PayEventBus. A sign outcome goes to the static
 * callback that PayManager.sign stores before opening the sign page.
 */
package me.ele.pay.alipayapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import me.ele.pay.PayEventBus;
import me.ele.pay.PayManager;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.SignResult;

public class CallbackActivity extends Activity {
    /**
     * Static, so it outlives any single activity instance; while it is null a sign result is
     * dropped.
     */
    private static PayManager.Callback2<SignResult> callback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the new URI rather than the one that
        // first started the activity.
        setIntent(intent);
        handleIntent();
    }

    public static void setCallback(PayManager.Callback2<SignResult> cb) {
        callback = cb;
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            finish();
            return;
        }

        // The URI host picks the outcome. For sign, is_success equal to T gives SUCCESS and any
        // other or missing value gives FAILURE, both through onSuccess.
        switch (data.getHost()) {
            case "SignAndPaySuccess":
                PayEventBus.paySucceed(PayMethod.ALI_PAY);
                break;
            case "SignAndPayCancel":
                PayEventBus.payCancel();
                break;
            case "sign":
                if (callback != null) {
                    if ("T".equals(data.getQueryParameter("is_success"))) {
                        callback.onSuccess(SignResult.SUCCESS);
                    } else {
                        callback.onSuccess(SignResult.FAILURE);
                    }
                }
                break;
            default:
                break;
        }
        finish();
    }
}
