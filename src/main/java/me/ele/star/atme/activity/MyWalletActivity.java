/*
 * Shows the wallet screen by inflating atme_activity_my_wallet; page tracking is turned off and no
 * current reference is given.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries all of the screen; this activity only hosts it and loads nothing
        // itself.
        setContentView(AtmeResource.layout.atme_activity_my_wallet);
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
