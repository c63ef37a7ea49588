/*
 * Fragment activity that only sets activity_uncomment_order_list as its content and returns a null
 * reference.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class UnCommentOrderListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncomment_order_list);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
