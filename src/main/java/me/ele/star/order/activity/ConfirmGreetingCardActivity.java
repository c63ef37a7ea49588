package me.ele.star.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmGreetingCardFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * Activity to input/edit greeting card info.
 */
public class ConfirmGreetingCardActivity extends BaseFragmentActivity {

    public ConfirmGreetingCardFragment greetingCardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_confirm_greeting_card_activity);
        // The layout declares this fragment, so it exists once setContentView returns. The cast
        // requires that layout entry to be a ConfirmGreetingCardFragment.
        greetingCardFragment = (ConfirmGreetingCardFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.greeting_card_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment handles leaving before the default back handling finishes the activity.
        greetingCardFragment.goBack();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is sent to onBackPressed, and it is consumed here. Every other key
        // still reaches the default handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
