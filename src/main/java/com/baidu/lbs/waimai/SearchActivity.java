/*
 * Hosts the search screen by placing an MVPSearchFragment in the search_fragment container and
 * reusing the one restored on re-creation. The launching intent can set a flag that makes finish
 * play a left-right slide transition. Back presses go to the fragment instead of the default
 * activity handling.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SearchActivity extends BaseFragmentActivity {

    /**
     * Intent extra key for a boolean; when the extra is absent, fadeOutAnim stays false.
     */
    public static final String FADE_OUT_ANIM = "fade_out_anim";
    public boolean fadeOutAnim = false;

    public MVPSearchFragment mFragment;
    public int mUnableScrollY;

    public SearchActivity() {
        InstantFixClassMap.get(4825, 31673);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4825, 31674);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31674, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        if (getIntent() != null) {
            fadeOutAnim = getIntent().getBooleanExtra(FADE_OUT_ANIM, false);
        }
        // Looking the fragment up first keeps the instance restored after a configuration change
        // instead of stacking a second one.
        mFragment = (MVPSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        if (mFragment == null) {
            mFragment = new MVPSearchFragment();
            // A new fragment is added only when none was restored on re-creation.
            getSupportFragmentManager().beginTransaction().add(R.id.search_fragment, mFragment)
                    .commit();
        }
        // Converted from 135 dp once here and kept as a pixel value.
        mUnableScrollY = CommonUtils.dipToPx(this, 135.0F);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4825, 31675);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(31675, this)).booleanValue();
        }
        return false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4825, 31676);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(31676, this);
        }
        return null;
    }

    /**
     * super.onBackPressed is never called, so the activity closes only if the fragment finishes
     * it; with no fragment, Back does nothing.
     */
    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4825, 31677);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31677, this);
            return;
        }
        if (mFragment != null) {
            mFragment.onBackPressed();
        }
    }

    @Override
    public void finish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4825, 31678);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31678, this);
            return;
        }
        super.finish();
        // The transition override must follow super.finish to replace the default exit animation;
        // it applies only when the activity was started with the flag set.
        if (fadeOutAnim) {
            overridePendingTransition(R.anim.in_left_right, R.anim.out_left_right);
        }
    }
}
