/*
 * Hosts the order-success screen: onCreate inflates the layout and keeps the OrderSuccessFragment
 * declared in it, and the activity then hands key presses and activity results to that fragment.
 * The fragment field is set in onCreate, so the key and result callbacks depend on onCreate having
 * found the fragment first.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderSuccessFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class OrderSuccessActivity extends BaseFragmentActivity {
    public OrderSuccessFragment successFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_success_activity);

        FragmentManager fm = getSupportFragmentManager();
        successFragment = (OrderSuccessFragment) fm.findFragmentById(OrderResources.IdRes2.order_success_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets first say on each key; when it returns true the event counts as
        // consumed and the base activity never receives it.
        if (successFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are relayed to the fragment after the base handling, so requests it started
        // through this activity reach it.
        successFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
