/*
 * Hosts the order-confirmation fragment declared in its layout and passes activity results on to
 * it. It keeps a BatteryReceiver registered for ACTION_BATTERY_CHANGED from onCreate until
 * onDestroy.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;

import com.baidu.lbs.waimai.confirmorder.ConfirmOrderFragment;
import com.baidu.lbs.waimai.receiver.BatteryReceiver;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;

/**
 * 确认订单
 *
 */
public class ConfirmOrderActivity extends BaseFragmentActivity {
    private ConfirmOrderFragment confirmOrderFragment;
    private BatteryReceiver batteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order_activity);
        confirmOrderFragment = (ConfirmOrderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.confrim_order_fragment);

        this.batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state on registration as well as each later change.
        registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering makes this run at most once per receiver.
        // Unregistering a receiver that is already removed throws IllegalArgumentException.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public void initSystemBar() {
        // Uses the same #f5f5f5 tint as the coupon list screen.
        SystemBarUtils.tintSystemBar(this, Color.parseColor("#f5f5f5"), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on explicitly so the fragment receives results for requests made through this
        // activity.
        confirmOrderFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
