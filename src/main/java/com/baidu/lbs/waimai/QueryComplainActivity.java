/*
 * Shows the complaint query screen; all of its content comes from query_complain_activity.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 查看投诉
 *
 */
public class QueryComplainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_complain_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
