/*
 * Shows the limit increase screen by inflating atme_modify_limit_activity, with page tracking
 * switched off and no current reference reported.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * 提额
 */
public class ModifyLimitActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All visible content comes from this layout; the activity adds no logic of its own.
        setContentView(AtmeResource.layout.atme_modify_limit_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
