/*
 * Shows the balance transaction records screen by inflating
 * atme_my_balance_trading_record_activity, with page tracking disabled and a null current
 * reference.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class MyBalanceTradingRecordActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view on this screen comes from the layout; the activity holds no state.
        setContentView(AtmeResource.layout.atme_my_balance_trading_record_activity);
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
