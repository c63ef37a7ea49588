/*
 * Shows the online service session screen declared in its layout; getCurrentReference returns
 * null.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 在线客服会话Activity
 */
public class OnlineServiceJoinActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_join);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
