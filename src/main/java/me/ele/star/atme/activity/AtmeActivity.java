/*
 * Minimal activity shell that inflates atme_activity_atme, opts out of page tracking and reports
 * no current reference.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public class AtmeActivity extends BaseFragmentActivity {

    public AtmeActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_activity_atme);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate, so dark status-bar mode is reapplied each time the
        // activity returns to the foreground.
        StatusBarUtils.setStatusBarDarkMode(this, true);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
