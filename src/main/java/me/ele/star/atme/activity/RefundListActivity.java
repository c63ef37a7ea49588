/*
 * Shows a screen built only from the atme_refund_list_activity layout, which onCreate sets as the
 * content view. Page tracking is reported as off and the current reference as null. Each method
 * first asks InstantFixClassMap for a replacement and, if one is returned, hands the call to it
 * instead of running its own body.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class RefundListActivity extends BaseFragmentActivity {
    public RefundListActivity() {
        InstantFixClassMap.get(1246, 7982);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1246, 7983);
        // When a replacement exists it receives the saved state, and neither super.onCreate nor
        // setContentView runs here.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(7983, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_refund_list_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1246, 7984);
        // Without a replacement this returns false, so the page is not tracked.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(7984, this)).booleanValue() : false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1246, 7985);
        // Returns null unless a replacement supplies the reference string.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(7985, this) : null;
    }
}
