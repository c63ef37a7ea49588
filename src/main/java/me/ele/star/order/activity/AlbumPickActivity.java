/*
 * Shows the album picker layout with no logic of its own, returning a null page reference and
 * disabling page tracking.
 */
package me.ele.star.order.activity;

import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class AlbumPickActivity extends BaseFragmentActivity {

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_activity_album_picker);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }
}
