/*
 * Shows the comment query screen; all of its content comes from query_comment_activity.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class QueryCommentActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_comment_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
