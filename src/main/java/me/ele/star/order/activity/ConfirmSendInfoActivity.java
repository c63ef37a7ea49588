/*
 * Hosts the delivery info fragment from its layout and forwards activity results to it. Back
 * presses are handed entirely to the fragment's onCancel, so leaving the screen depends on what
 * onCancel does.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmSendInfoFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class ConfirmSendInfoActivity extends BaseFragmentActivity {

    public ConfirmSendInfoFragment sendInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_confirm_send_info_activity);
        sendInfoFragment = (ConfirmSendInfoFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.send_info_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sendInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // No call to super.onBackPressed follows, unlike the other activities here.
        sendInfoFragment.onCancel();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
