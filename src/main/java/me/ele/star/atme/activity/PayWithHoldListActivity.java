/*
 * Shows the withholding list screen by inflating atme_pay_with_hold_list_activity; page tracking
 * is disabled and the current reference is null.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * 代扣列表
 */
public class PayWithHoldListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen comes from this layout; the activity itself fetches no list data.
        setContentView(AtmeResource.layout.atme_pay_with_hold_list_activity);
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
