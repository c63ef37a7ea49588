/*
 * Hosts the order detail fragment and keeps a handle on the window's content frame. Saved fragment
 * state is cleared before the superclass can restore it, so after recreation the layout's fragment
 * is built fresh. System bar setup is handed to the fragment's resetTitleBar.
 */
package me.ele.star.order.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class OrderDetailActivity extends BaseFragmentActivity {

    public FrameLayout contentView;

    public OrderDetailFragment orderDetailFragment;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Drop the saved support fragment state so fragments are not restored
        if (savedInstanceState != null) {
            // This must run before super.onCreate, where the support FragmentManager reads this
            // key. After that call, clearing the key would have no effect.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);

        setContentView(OrderResources.LayoutRes2.order_detail_activity);

        // android.R.id.content is the frame that setContentView places the layout into.
        contentView = (FrameLayout) this.findViewById(android.R.id.content);
        orderDetailFragment = (OrderDetailFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.order_detail_fragment);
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
    public void initSystemBar() {
        // The superclass implementation is not called; the fragment resets the title bar instead.
        orderDetailFragment.resetTitleBar();
    }


}
