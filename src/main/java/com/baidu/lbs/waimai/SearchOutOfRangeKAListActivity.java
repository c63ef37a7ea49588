/*
 * Hosts the search_oor_list_activity layout in a BaseFragmentActivity, reports page tracking as
 * off and supplies no current reference. Each method first asks InstantFixClassMap for an
 * IncrementalChange. When one is returned, the call is forwarded to its _access$dispatch and the
 * local body is skipped; otherwise the plain body below runs.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class SearchOutOfRangeKAListActivity extends BaseFragmentActivity {

    public SearchOutOfRangeKAListActivity() {
        InstantFixClassMap.get(4826, 31679);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4826, 31680);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31680, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_oor_list_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4826, 31681);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(31681, this)).booleanValue();
        }
        // A false result tells the base class that page tracking is disabled for this screen.
        return false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4826, 31682);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(31682, this);
        }
        // null means this screen hands no reference string to the base class.
        return null;
    }

}
