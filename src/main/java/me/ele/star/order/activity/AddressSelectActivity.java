/*
 * Hosts the address selection fragment declared in the layout and forwards activity results to it,
 * with page tracking turned off.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.AddressSelectFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class AddressSelectActivity extends BaseFragmentActivity {

    public AddressSelectFragment addressSelectFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_address_select_activity);
        // The fragment comes from the layout inflated just above, so this lookup must follow
        // setContentView.
        addressSelectFragment = (AddressSelectFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.address_list);
    }


    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to the fragment after the base handling; this dereferences the
        // field set in onCreate, so the layout must contain that fragment id.
        addressSelectFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
