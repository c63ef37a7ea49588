/*
 * Shows the full comment list screen: the activity only inflates its layout, so everything on the
 * list comes from that layout's own views.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 全部评价界面
 */
public class CommentListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
