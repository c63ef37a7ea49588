/*
 * Activity with no UI: it finishes itself as soon as it is created or receives a new intent.
 */
package com.baidu.lbs.waimai.waimaihostutils.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AliPayEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
