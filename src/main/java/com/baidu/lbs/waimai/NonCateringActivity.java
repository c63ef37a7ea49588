/*
 * Hosts a shop menu fragment declared in the layout and registers the activity with ActivityStack
 * on creation. Back presses close an open cart first; otherwise the activity goes back and posts a
 * shop-cart MessageEvent on the default EventBus.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.shopmenu.NonCateringShopMenuFragment;

import de.greenrobot.event.EventBus;

public class NonCateringActivity extends BaseFragmentActivity {

    private NonCateringShopMenuFragment shopMenuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_catering);
        ActivityStack.getInstance().push(NonCateringActivity.this);

        // Looked up after setContentView because the fragment comes from the inflated layout; it
        // may still be null, which onBackPressed checks.
        shopMenuFragment = (NonCateringShopMenuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.non_catering_fragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        boolean isIntercept = false;
        // Let the fragment consume the back press first
        if (shopMenuFragment != null && shopMenuFragment.isCartVisible()) {
            isIntercept = true;
            shopMenuFragment.hideCart();
        }
        if (!isIntercept) {
            super.onBackPressed();
            // Posted with an empty message only on a real back navigation, never when the press
            // just closed the cart.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCART_EVENT));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
