/*
 * Click listener that restarts the complaint screen's load task.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class ComplainRetryClickListener implements View.OnClickListener {
    private ComplainActivityBase owner;

    ComplainRetryClickListener(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startLoadTask();
    }
}
