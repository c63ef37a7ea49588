/*
 * Hosts a fragment from its layout and lets it claim key presses before the activity's default key
 * handling.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.lbs.waimai.fragment.OrderFragment;

public class OrderActivity extends BaseFragmentActivity {

    private OrderFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        // onKeyDown dereferences this field, so it must be set here.
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means the fragment consumed the key, so default handling such as Back is
        // skipped.
        if (orderFragment.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
