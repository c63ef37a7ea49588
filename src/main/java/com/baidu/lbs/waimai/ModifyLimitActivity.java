/*
 * Screen that only sets modify_limit_activity as its content in onCreate and returns null from
 * getCurrentReference; it adds no other logic.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class ModifyLimitActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_limit_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
