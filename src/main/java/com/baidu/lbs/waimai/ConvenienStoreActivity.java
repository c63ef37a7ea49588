/*
 * Shows the convenien_activity layout, which supplies all of the screen's content. After default
 * back handling, it calls UtmTracker.clearIfPendingReset5. Each method checks InstantFixClassMap
 * for a replacement first and, if one exists, forwards the call to it instead of running its own
 * body.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.UtmTracker;

public class ConvenienStoreActivity extends BaseFragmentActivity {

    public ConvenienStoreActivity() {
        InstantFixClassMap.get(4028, 26494);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4028, 26495);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26495, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.convenien_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4028, 26496);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(26496, this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4028, 26497);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26497, this);
            return;
        }
        super.onBackPressed();
        // Runs after super.onBackPressed, so it is reached even when that default handling
        // finishes the activity.
        UtmTracker.clearIfPendingReset5();
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4028, 26498);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(26498, this);
        }
        return null;
    }
}
