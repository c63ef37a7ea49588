/*
 * Hosts the order confirmation fragment and listens for battery status broadcasts for the
 * activity's lifetime. The receiver is registered in onCreate and unregistered in onDestroy. Each
 * time the activity starts, onStart applies the status bar mode and puts the fragment into full
 * screen. Activity results are forwarded to the fragment after the superclass sees them.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import com.baidu.lbs.waimai.receiver.BatteryReceiver;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

/**
 * Activity to confirm an order.
 */
public class ConfirmOrderActivity extends BaseFragmentActivity {

    public ConfirmOrderFragment orderFragment;

    public BatteryReceiver batteryReceiver;

    public final boolean immersiveEnabled = true;

    /**
     * Passed to setStatusBarDarkMode on every onStart; it starts as true and is not changed within
     * this class.
     */
    public boolean lightStatusBar = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_confirm_activity);
        orderFragment = (ConfirmOrderFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.confrim_order_fragment);
        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registering and then each later change.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarDarkMode(this, lightStatusBar);
        orderFragment.setFullScreen(true);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check and reset mean the receiver is unregistered at most once. Unregistering
        // one that is no longer registered makes unregisterReceiver throw
        // IllegalArgumentException.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        orderFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
