/*
 * Hosts the cancel-order fragment from its layout, disables page tracking and passes activity
 * results on to that fragment.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.CancelOrderFragement;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class CanelOrderActivity extends BaseFragmentActivity {

    public CancelOrderFragement cancelOrderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_cancel_activity);
        // Must run after setContentView, since the fragment is looked up by id in the inflated
        // layout.
        cancelOrderFragment = (CancelOrderFragement) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.canel_order_fragment);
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
        // Every result is handed to the fragment after the base handling, which relies on the
        // lookup in onCreate having found it.
        cancelOrderFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
