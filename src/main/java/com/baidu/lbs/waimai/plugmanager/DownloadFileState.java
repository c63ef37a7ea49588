/*
 * Download progress states whose int values are stored per plugin package.
 */
package com.baidu.lbs.waimai.plugmanager;

public enum DownloadFileState {

    DEFAULT(-1),

    DOWNLOADING(0),

    DOWNLOADED(1);

    public int value;

    DownloadFileState(int state) {
        this.value = state;
    }
}
