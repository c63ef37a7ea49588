/*
 * Shows the image preview layout, which does all the work.
 */
package com.rallavik.order.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;

public class ImagePreviewActivity extends BaseFragmentActivity {

    @Override
    public String getCurrentReference() {
        return null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_activity_image_preview);
    }

    @Override
    protected boolean allowSkipPage() {
        // Answers true to the base activity's allowSkipPage query.
        return true;
    }
}
