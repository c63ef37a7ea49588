/*
 * Holds only an errno string, readable through getErrno; no setter.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

public class StatUploadModel {
    private String errno;

    public String getErrno() {
        return errno;
    }
}
