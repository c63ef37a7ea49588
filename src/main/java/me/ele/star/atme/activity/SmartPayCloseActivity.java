/*
 * Displays a screen whose whole content is the atme_smartpay_close_activity layout, applied in
 * onCreate. There is no logic of its own beyond turning page tracking off and giving a null
 * current reference. Every method checks InstantFixClassMap first and forwards the call to a
 * returned replacement, skipping the body below.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class SmartPayCloseActivity extends BaseFragmentActivity {
    public SmartPayCloseActivity() {
        InstantFixClassMap.get(1248, 7991);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1248, 7992);
        // A replacement takes over all of onCreate, so the base setup and the layout are then left
        // to it.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(7992, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_smartpay_close_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1248, 7993);
        // Falls back to false, which keeps this page out of tracking.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(7993, this)).booleanValue() : false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1248, 7994);
        // Gives null unless a replacement provides a reference.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(7994, this) : null;
    }
}
