/*
 * Hosts the order list fragment from its layout. Each onStart sets the status bar to dark mode and
 * marks the fragment as visible to the user. The fragment is therefore told it is visible whenever
 * the activity comes back into view.
 */
package me.ele.star.order.activity;

import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderListFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public class OrderListActivity extends BaseFragmentActivity {

    public OrderListFragment orderListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_list_activity);
        orderListFragment = (OrderListFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.order_list_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarDarkMode(this, true);
        // This runs after super.onStart, and relies on the fragment having been found in onCreate.
        orderListFragment.setUserVisibleHint(true);
    }

}
