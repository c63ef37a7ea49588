/*
 * Runnable that downloads one plugin APK through DownloadPlugService and, on success, records the
 * expected MD5 and marks the package DOWNLOADED for the next launch.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.WaimaiApplication;

final class PlugDownloadTask implements Runnable {

    private DownloadPlugBean bean;

    PlugDownloadTask(DownloadPlugBean bean) {
        this.bean = bean;
    }

    @Override
    public final void run() {
        boolean isOK = DownloadPlugService.downloadFile(this.bean.getApkUrl(), this.bean.getPackName());
        // A failed download writes nothing, so the stored state is left as it was.
        if (isOK) {
            String name = this.bean.getPackName();
            String value = this.bean.getMd5Str();
            // The MD5 is written before DOWNLOADED because launch trusts that state and then
            // compares the file against this value.
            PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).edit().putString(name, value).commit();
            PlugDownloadStateStore.setDownloadState(this.bean.getPackName(), DownloadFileState.DOWNLOADED.value);
        }
    }
}
