/*
 * Screen that inflates coupon_list_activity as its whole content and, through initSystemBar, tints
 * the system bar light gray (#f5f5f5); getCurrentReference returns null.
 */
package com.baidu.lbs.waimai;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;

public class CouponListActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void initSystemBar() {
        SystemBarUtils.setSystemBarColor(this, Color.parseColor("#f5f5f5"), true);
    }
}
