/*
 * Hosts the one-minute cancellation fragment declared in its layout and forwards activity results
 * to it after the superclass has seen them. The fragment is looked up in onCreate, which must run
 * before results can be forwarded. onDestroy only defers to the superclass.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OneMinuteCancelFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class OneMinuteCancelActivity extends BaseFragmentActivity {

    public OneMinuteCancelFragment cancelOrderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_one_min_cancel_activity);
        cancelOrderFragment = (OneMinuteCancelFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.canel_order_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives the same request code, result code and data that reached the
        // activity.
        cancelOrderFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
