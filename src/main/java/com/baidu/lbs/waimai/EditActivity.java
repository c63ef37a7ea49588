/*
 * Hosts the EditFragment declared in the edit_activity layout and sends activity results straight
 * to it. The fragment is found once in onCreate, so onActivityResult relies on that lookup having
 * succeeded.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.address.EditFragment;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class EditActivity extends BaseFragmentActivity {

    public EditFragment mFragment;

    public EditActivity() {
        InstantFixClassMap.get(4041, 26558);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4041, 26559);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26559, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        // The fragment comes from inflation, so the lookup must follow setContentView; a fragment
        // of another type makes the cast throw.
        mFragment = (EditFragment) getSupportFragmentManager().findFragmentById(R.id.edit_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4041, 26560);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(26560, this);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4041, 26561);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26561, this, requestCode, resultCode, data);
            return;
        }
        // Results go only to the fragment and not through super.onActivityResult; a null mFragment
        // would throw here.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4041, 26562);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(26562, this);
        }
        return null;
    }
}
