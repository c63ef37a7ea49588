/*
 * Hosts a screen inflated from one layout and records a banner statistic when the user leaves it
 * with Back.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

public class BaiduDishStoreActivity extends BaseFragmentActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the default Back handling, not instead of it.
        BannerStatUtil.backFromBDExpressList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_shoplist_dish_activity);
    }

}
