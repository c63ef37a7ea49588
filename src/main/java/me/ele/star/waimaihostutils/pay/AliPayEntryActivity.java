/*
 * Activity with no UI that closes itself as soon as it is created or is handed a new intent.
 */
package me.ele.star.waimaihostutils.pay;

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
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
