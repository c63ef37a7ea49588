/*
 * Shows the recharge screen by inflating its layout with no further setup; page tracking is turned
 * off and no current reference is reported.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class RechargeActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_recharge_activity);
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
