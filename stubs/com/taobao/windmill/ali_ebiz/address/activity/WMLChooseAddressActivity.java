package com.taobao.windmill.ali_ebiz.address.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Taobao address-book picker (a Taobao account service, served by no registry):
 * no Taobao address book can be had, so the picker closes at once as cancelled.
 */
public class WMLChooseAddressActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
