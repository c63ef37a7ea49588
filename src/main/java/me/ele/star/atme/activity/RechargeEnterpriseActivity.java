/*
 * Inflates a single layout with no further setup, like the plain recharge activity; page tracking
 * is off and getCurrentReference returns null.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * 对公转账充值页面
 */

public class RechargeEnterpriseActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_recharge_enterprise_activity);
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
