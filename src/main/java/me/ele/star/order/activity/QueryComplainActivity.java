/*
 * Inflates the order_query_complain_activity layout in onCreate, which supplies all of the page's
 * content; the other overrides only return false from isPageTrackEnable and null from
 * getCurrentReference.
 */
package me.ele.star.order.activity;

import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class QueryComplainActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_query_complain_activity);

    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
