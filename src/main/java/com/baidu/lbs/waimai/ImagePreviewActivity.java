/*
 * Shows the preview screen by placing a new ImagePreviewFragment in the content area on the first
 * creation only, and returns null as its current reference.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.ImagePreviewFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * Hosts ImagePreviewFragment, which reads its arguments from this activity's intent.
 */
public class ImagePreviewActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the restored fragment is kept, because a new replace would discard it and
        // whatever state it held.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ImagePreviewFragment()).commit();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
