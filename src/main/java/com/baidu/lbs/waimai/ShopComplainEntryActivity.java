/*
 * Hosts ShopComplainEntryFragment, which is declared in the activity layout, and hands the back
 * key to that fragment.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.ShopComplainEntryFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class ShopComplainEntryActivity extends BaseFragmentActivity {

    ShopComplainEntryFragment entryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_complain_entry_activity);
        entryFragment = (ShopComplainEntryFragment)
                getSupportFragmentManager().findFragmentById(R.id.shop_complain_entry_frag);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is left entirely to the
        // fragment.
        entryFragment.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
