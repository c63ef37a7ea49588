/*
 * Displays the settings screen by inflating its layout when the activity is created.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

public class SettingActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the base activity's setup runs first.
        setContentView(R.layout.setting_activity);
    }
}
