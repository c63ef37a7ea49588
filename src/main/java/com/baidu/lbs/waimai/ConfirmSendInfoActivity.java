/*
 * Hosts the delivery-info confirmation fragment declared in its layout and passes activity results
 * and back presses on to it.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.confirmorder.widget.ConfirmSendInfoFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 确认收货地址
 *
 */
public class ConfirmSendInfoActivity extends BaseFragmentActivity {
    private ConfirmSendInfoFragment sendInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_send_info_activity);
        sendInfoFragment = (ConfirmSendInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.send_info_fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, the fragment would not see results for requests made through this
        // activity.
        sendInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment is told first, and the default back handling runs afterwards whatever the
        // fragment does.
        sendInfoFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
