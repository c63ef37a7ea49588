/*
 * Hosts a PushMessageFragment, found by id in the inflated layout during onCreate. Each new intent
 * is stored with setIntent, so later getIntent calls return the latest one, and is then passed on
 * to the fragment.
 */
package com.rallavik.baidu.atme.setting;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.PushMessageFragment;

public class PushMsgActivity extends BaseFragmentActivity {

    private PushMessageFragment pushMessageFragment;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Relies on onCreate having already looked up the fragment from the layout.
        pushMessageFragment.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResources.Layout.atme_activity_push_msg);
        pushMessageFragment = (PushMessageFragment) getSupportFragmentManager().findFragmentById(AtmeResources.Id.push_msg_fragment);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

}
