/*
 * Receives the suggestion request result and posts the list update to the suggestion list's
 * message queue. Rendering itself happens in SearchResultRunnable.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class SearchResultCallBack implements HttpCallBack {

    final SearchTitleBar titleBar;

    SearchResultCallBack(SearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onSuccess(HttpTask task) {
        try {
            // Data is read from the title bar's current task, not the task argument; no model or
            // no list means nothing is shown.
            if ((null != titleBar.httpTask) && (null != titleBar.httpTask.getModel())
                && (null != titleBar.suggestionList)) {
                // View.post runs the update later on the thread that owns the list.
                titleBar.suggestionList.post(new SearchResultRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(HttpTask task) {
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception exception) {
    }
}
