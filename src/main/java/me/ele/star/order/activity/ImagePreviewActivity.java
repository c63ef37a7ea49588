/*
 * Shows the image preview screen by inflating its layout and keeps no fragment reference. Page
 * tracking is off and getCurrentReference returns null.
 */
package me.ele.star.order.activity;

import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class ImagePreviewActivity extends BaseFragmentActivity {

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_activity_image_preview);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }
}
