/*
 * Shows push messages through a PushMessageFragment declared in its layout; onCreate looks the
 * fragment up after inflating the layout, and onNewIntent hands each later intent to it.
 */
package com.baidu.lbs.waimai.setting;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.PushMessageFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class PushMsgActivity extends BaseFragmentActivity {
    private PushMessageFragment pushMessageFragment;
    @Override
    public String getCurrentReference() {
    	return null;
    }
    @Override
    protected boolean allowSkipPage() {
        // The hosted PushMessageFragment reports the page name.
        return true;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest intent, not the
        // launch one.
        setIntent(intent);
        pushMessageFragment.onNewIntent(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg);
        // The lookup only finds the fragment after setContentView has inflated it.
        pushMessageFragment = (PushMessageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.push_msg_fragment);
    }
}
