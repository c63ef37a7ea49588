/*
 * Shows the settings screen from the atme_setting_activity layout and keeps the SettingFragment
 * embedded in that layout. When onActivityResult gets request code 1005, it asks that fragment to
 * show its update dialog. Every other result only reaches the base class. Each method first hands
 * control to any replacement that InstantFixClassMap returns.
 */
package me.ele.star.atme.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.setting.SettingFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class SettingActivity extends BaseFragmentActivity {
    /**
     * Stays null until onCreate looks it up, so onActivityResult depends on onCreate having run
     * first.
     */
    public SettingFragment settingFragment;

    public SettingActivity() {
        InstantFixClassMap.get(1247, 7986);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1247, 7987);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(7987, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_setting_activity);
        // This lookup must come after setContentView, because the fragment with id
        // setting_fragment only exists once the layout is inflated. The cast assumes that id holds
        // a SettingFragment.
        this.settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(AtmeResource.id.setting_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1247, 7988);
        // Returns false unless a replacement answers, so tracking is off.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(7988, this)).booleanValue() : false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1247, 7989);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(7989, this) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1247, 7990);
        if (incrementalChange != null) {
            // The int codes are boxed so the replacement can receive them as objects, along with
            // the intent.
            incrementalChange._access$dispatch(7990, this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1005 opens the dialog. For example, a result with request code 1004 goes to
        // super and nothing else happens.
        if (requestCode == 1005) {
            this.settingFragment.showUpdateDialog();
        }
    }
}
