/*
 * Puts a new AlbumPickFragment into the activity's content area on a fresh start only, and returns
 * null as its current reference.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.AlbumPickFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * Hosts AlbumPickFragment, which reads "maxNums" from this activity's intent.
 */
public class AlbumPickActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the fragment manager restores the earlier fragment itself, so
        // replacing it here would throw away that fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AlbumPickFragment()).commit();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
