/*
 * Activity that the QQ payment app returns to. On creation and on every new intent, it hands the
 * current intent to api, with itself as listener. When its listener callback receives a
 * PayResponse, it closes the screen and forwards the response to the QQ pay channel singleton.
 */
package me.ele.pay.qqapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import me.ele.pay.thirdparty.QQPayChannel;

public class CallbackActivity extends Activity implements IOpenApiListener {
    IOpenApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = OpenApiFactory.a(this, QQPayChannel.getAppId());
        dispatchIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, so the new return
        // would not be dispatched.
        setIntent(intent);
        dispatchIntent();
    }

    private void dispatchIntent() {
        if (api != null) {
            api.a(getIntent(), this);
        }
    }

    @Override
    public void a(BaseResponse response) {
        if (response instanceof PayResponse) {
            finish();
            QQPayChannel.getInstance().handlePayResponse((PayResponse) response);
        }
    }
}
