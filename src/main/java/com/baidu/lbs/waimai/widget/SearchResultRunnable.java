/*
 * Shows the loaded suggestions by making the list visible and giving the title bar's adapter the
 * model of its current task.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class SearchResultRunnable implements Runnable {

    private SearchResultCallBack callBack;

    SearchResultRunnable(SearchResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.titleBar.suggestionList.setVisibility(View.VISIBLE);
        // The model is read when the runnable runs, so a task replaced after posting supplies the
        // newer data.
        callBack.titleBar.adapter.setDataSet(callBack.titleBar.httpTask.getModel());
        callBack.titleBar.suggestionList.setAdapter(callBack.titleBar.adapter);
        callBack.titleBar.adapter.notifyDataSetChanged();
    }
}
