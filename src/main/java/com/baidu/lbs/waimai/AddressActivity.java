/*
 * Hosts the address list fragment declared in the address_activity layout and passes activity
 * results and back presses on to it. The fragment reference is looked up once in onCreate, so
 * every later callback assumes onCreate has run and the layout really contains that fragment. Each
 * method first asks InstantFixClassMap for a replacement; when one is returned, the call is
 * forwarded to it and the body below is skipped.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.address.AddressListFragment;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class AddressActivity extends BaseFragmentActivity {

    public AddressListFragment mFragment;

    public AddressActivity() {
        InstantFixClassMap.get(3942, 26108);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3942, 26109);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26109, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity);
        // The fragment comes from layout inflation, so this lookup only works after
        // setContentView; if it yields null, onActivityResult and onBackPressed will throw.
        mFragment = (AddressListFragment) getSupportFragmentManager().findFragmentById(R.id.address_list);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3942, 26110);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(26110, this);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3942, 26111);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26111, this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the fragment also sees results addressed to the activity
        // itself.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3942, 26112);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26112, this);
            return;
        }
        // The fragment is told first, then default back handling runs whatever the fragment did,
        // since its response is not consulted.
        mFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3942, 26113);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(26113, this);
        }
        return null;
    }
}
