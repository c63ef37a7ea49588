/*
 * Inflates a layout holding one fragment and keeps a reference to it, with page tracking off and
 * no reference string reported.
 */
package com.baidu.lbs.waimai.homenavisubcategory;

import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class HomeNaviSubCategoryActivity extends BaseFragmentActivity {

    /**
     * Null until onCreate has run, and null afterwards if the layout has no fragment with that id.
     */
    public HomeNaviSubCategoryFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_navi_subcategory_activity);
        // The lookup must follow setContentView, because the fragment exists only after the layout
        // is inflated.
        mFragment = (HomeNaviSubCategoryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.homenavi_subcategory_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed and is consumed here, so the superclass does not see
        // the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
