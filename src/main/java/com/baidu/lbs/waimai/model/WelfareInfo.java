/*
 * Plain holder for a welfare entry's msg, type and url, mapped by Gson from those JSON keys.
 * Unlike WelfareBasicInfo, it implements no interface, and getUrl returns the stored url as is,
 * with no icon lookup. Each getter forwards to an IncrementalChange when InstantFixClassMap.get
 * returns one.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

public class WelfareInfo {
    @SerializedName("msg")
    public String mMsg;

    @SerializedName("type")
    public String mType;

    @SerializedName("url")
    public String mUrl;

    public WelfareInfo() {
        InstantFixClassMap.get(4575, 30589);
    }

    public String getMsg() {
        IncrementalChange change = InstantFixClassMap.get(4575, 30590);
        if (change != null) {
            return (String) change._access$dispatch(30590, this);
        }
        return mMsg;
    }

    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(4575, 30591);
        if (change != null) {
            return (String) change._access$dispatch(30591, this);
        }
        return mType;
    }

    /**
     * Returns mUrl directly; no URL is derived from mType here, so a missing url key gives null.
     */
    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4575, 30592);
        if (change != null) {
            return (String) change._access$dispatch(30592, this);
        }
        return mUrl;
    }
}
