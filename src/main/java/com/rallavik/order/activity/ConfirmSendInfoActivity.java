/*
 * Hosts ConfirmSendInfoFragment, passing activity results to it and letting it run
 * returnToConfirmOrder before closing on back.
 */
package com.rallavik.order.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmSendInfoFragment;

/**
 * Description: 类描述:准备送货选项Activity
 */
public class ConfirmSendInfoActivity extends BaseFragmentActivity {

    private ConfirmSendInfoFragment sendInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_confirm_send_info_activity);
        // Found by layout id, so this must follow setContentView.
        sendInfoFragment = (ConfirmSendInfoFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.send_info_fragment);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the fragment handle results for requests started through this activity.
        sendInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Called before super, while the fragment is still attached.
        sendInfoFragment.returnToConfirmOrder();
        super.onBackPressed();
    }
}
