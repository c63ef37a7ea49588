/*
 * Shows the activity_find_similar layout, with no logic of its own beyond that. Like the other
 * hosts it returns false from isPageTrackEnable and null from getCurrentReference, and each method
 * forwards to an InstantFixClassMap replacement when one exists.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class FindSimilarActivity extends BaseFragmentActivity {
    public FindSimilarActivity() {
        InstantFixClassMap.get(4042, 26563);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4042, 26564);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26564, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // All of the screen's content, including any fragment, comes from inflating this layout.
        setContentView(R.layout.activity_find_similar);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4042, 26565);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(26565, this);
        }
        return false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4042, 26566);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(26566, this);
        }
        return null;
    }

}
