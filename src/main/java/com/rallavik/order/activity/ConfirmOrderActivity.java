/*
 * Hosts ConfirmOrderFragment and, for the activity's lifetime, listens for battery-change
 * broadcasts through BatteryReceiver. The receiver is registered in onCreate and unregistered in
 * onDestroy, and activity results are passed to the fragment.
 */
package com.rallavik.order.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmOrderFragment;
import com.rallavik.order.receive.BatteryReceiver;

public class ConfirmOrderActivity extends BaseFragmentActivity {

    private ConfirmOrderFragment confirmOrderFragment;

    private BatteryReceiver batteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_confirm_activity);
        confirmOrderFragment = (ConfirmOrderFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.confrim_order_fragment);

        batteryReceiver = new BatteryReceiver();
        // Battery-change is a sticky broadcast, so registering delivers the current battery state
        // right away.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, iFilter);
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
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean the receiver is unregistered at most once.
        if(batteryReceiver != null){
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends results for requests started through this activity on to the fragment.
        confirmOrderFragment.onActivityResult(requestCode, resultCode, data);
    }

}
