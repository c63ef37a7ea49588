/*
 * Hosts the non-catering menu fragment that the layout declares, and routes the back key to it.
 * While the fragment's cart popup is open, back only closes the popup. Otherwise the activity goes
 * back and posts a shopping-cart MessageEvent on the default EventBus, so listeners can react to
 * leaving this screen.
 */
package com.baidu.lbs.waimai.noncatering;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.lbs.waimai.ActivityStack;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

public class NonCateringActivity extends BaseFragmentActivity {
    private NonCateringShopMenuFragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_catering);
        // Registers this activity on the shared ActivityStack as soon as its layout exists.
        ActivityStack.getInstance().push(this);
        // Taken from the fragment manager after setContentView, because the fragment comes from
        // the inflated layout; it stays null if that id holds no fragment.
        menuFragment = (NonCateringShopMenuFragment) getSupportFragmentManager().findFragmentById(R.id.non_catering_fragment);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (menuFragment != null && menuFragment.isShopcartPopShowing()) {
            menuFragment.hideShopcartPop();
        } else {
            super.onBackPressed();
            // Posted after the default back handling, with an empty message and the SHOPCART_EVENT
            // type.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCART_EVENT));
        }
    }
}
