/*
 * Hosts the hot_sale_activity layout in a BaseFragmentActivity, reports page tracking as off and
 * supplies no current reference. Each method first asks InstantFixClassMap for an
 * IncrementalChange. When one is returned, the call is forwarded to its _access$dispatch and the
 * local body is skipped; otherwise the plain body below runs.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class HotSaleActivity extends BaseFragmentActivity {

    public HotSaleActivity() {
        InstantFixClassMap.get(4274, 27968);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4274, 27969);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27969, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_sale_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4274, 27970);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(27970, this)).booleanValue();
        }
        // A false result tells the base class that page tracking is disabled for this screen.
        return false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4274, 27971);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(27971, this);
        }
        // null means this screen hands no reference string to the base class.
        return null;
    }

}
