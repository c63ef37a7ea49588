/*
 * Runs the greeting-card confirmation screen. Its fragment is declared in the activity layout and
 * looked up by id after setContentView. Every back action, whether from the key or the system,
 * calls the fragment's returnToOrder before the activity closes.
 */
package com.rallavik.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmGreetingCardFragment;

public class ConfirmGreetingCardActivity extends BaseFragmentActivity {
    private ConfirmGreetingCardFragment greetingCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_confirm_greeting_card_activity);
        greetingCardFragment = (ConfirmGreetingCardFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.greeting_card_fragment);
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
    public void onBackPressed() {
        // returnToOrder must run before super, because the default onBackPressed finishes the
        // activity. This call relies on the layout having supplied the fragment.
        greetingCardFragment.returnToOrder();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is routed to onBackPressed on key down and consumed there; other keys are
        // passed to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
