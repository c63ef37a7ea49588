/*
 * Serializable holder for one plugin download: the apk url, the package name and an MD5 string.
 * All three start as empty text, so a no-arg instance returns non-null values until a setter or
 * the full constructor passes null.
 */
package com.baidu.lbs.waimai.plugmanager;

import java.io.Serializable;

public class DownloadPlugBean implements Serializable {
    String apkUrl = "";
    String packName = "";
    String md5Str = "";

    public DownloadPlugBean() {}

    public DownloadPlugBean(String apkUrl, String packName, String md5Str) {
        this.apkUrl = apkUrl;
        this.packName = packName;
        this.md5Str = md5Str;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }

}
