/*
 * Hosts the often-eat screen: onCreate only sets the eat_what_often_eat_activity layout after the
 * base onCreate. The overrides return false for page tracking and null for the current reference.
 * Each method first dispatches to an IncrementalChange from InstantFixClassMap when one is
 * returned.
 */
package com.baidu.lbs.waimai.rank;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * Description : 我常吃
 *
 */
public class EatWhatOftenEatActivity extends BaseFragmentActivity {

    public EatWhatOftenEatActivity() {
        InstantFixClassMap.get(4695, 31025);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(4695, 31026);
        if (change != null) {
            change._access$dispatch(31026, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eat_what_often_eat_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange change = InstantFixClassMap.get(4695, 31027);
        return change != null ? ((Boolean) change._access$dispatch(31027, this)).booleanValue() : false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(4695, 31028);
        return change != null ? (String) change._access$dispatch(31028, this) : null;
    }
}
