/*
 * Shows a single layout; it extends the support FragmentActivity directly, not
 * BaseFragmentActivity.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class HomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hom_activity);
    }

}
