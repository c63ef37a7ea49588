/*
 * Handles the result of the update-check request started by PlugUpdateChecker. On success it reads
 * the response model from checker.updateTask and starts a download through PlugServiceConnector.
 * It does nothing on start or on exception.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class PlugUpdateCallback implements HttpCallBack {

    private PlugUpdateChecker checker;

    PlugUpdateCallback(PlugUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onStart(HttpTask task) {

    }

    @Override
    public final void onSuccess(HttpTask task) {

        // A nonzero error_no or a missing result ends here without downloading.
        if (checker.updateTask.getModel().getError_no() != 0
                || checker.updateTask.getModel().getResult() == null) {
            return;
        }
        String url = checker.updateTask.getModel().getResult().getUrl();
        // An empty URL means there is no update. A package already DOWNLOADING is skipped, so
        // repeated checks don't queue duplicate downloads.
        if (!TextUtils.isEmpty(url) &&
                DownloadFileState.DOWNLOADING.value != PlugDownloadStateStore.getDownloadState(checker.packName)) {
            // The bean carries the server-supplied file MD5 along with the URL and package name.
            DownloadPlugBean bean = new DownloadPlugBean(url, checker.packName,
                    checker.updateTask.getModel().getResult().getFilemd5());
            PlugServiceConnector.getInstance().download(bean);
        }
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {

    }
}
