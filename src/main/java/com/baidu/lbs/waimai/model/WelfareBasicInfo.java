/*
 * Carries one welfare entry (msg, type, url) read from JSON through Gson's SerializedName mapping,
 * and serves it as a UrlResult. The URL accessors do not all read the same field: getUrl derives
 * an icon URL from mType via HomeModel, getSelectedUrl passes the stored mUrl through
 * ImageLoader2, and getOriginalUrl returns mUrl unchanged. A null-object subclass lets callers
 * test isNull() instead of comparing references with null. Each method first checks
 * InstantFixClassMap for an IncrementalChange and forwards the call to it when one is present.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import app.network.UrlResult;

import java.io.Serializable;

import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class WelfareBasicInfo implements UrlResult, Serializable {
    /**
     * Gson fills this from the JSON key msg; the m prefix never appears in the payload.
     */
    @SerializedName("msg")
    public String mMsg;

    @SerializedName("type")
    public String mType;

    @SerializedName("url")
    public String mUrl;

    public WelfareBasicInfo() {
        InstantFixClassMap.get(4574, 30578);
    }

    @Override
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30579);
        if (change != null) {
            return (String) change._access$dispatch(30579, this);
        }
        return mType;
    }

    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(4574, 30580);
        if (change != null) {
            change._access$dispatch(30580, this, type);
        } else {
            mType = type;
        }
    }

    @Override
    public String getMsg() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30581);
        if (change != null) {
            return (String) change._access$dispatch(30581, this);
        }
        return mMsg;
    }

    public void setMsg(String msg) {
        IncrementalChange change = InstantFixClassMap.get(4574, 30582);
        if (change != null) {
            change._access$dispatch(30582, this, msg);
        } else {
            mMsg = msg;
        }
    }

    /**
     * Ignores mUrl: the result depends only on mType, so two entries with the same type but
     * different urls yield the same icon URL.
     */
    @Override
    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30583);
        if (change != null) {
            return (String) change._access$dispatch(30583, this);
        }
        return HomeModel.getWelfareInfoIconUrl(mType);
    }

    @Override
    public String getSelectedUrl() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30584);
        if (change != null) {
            return (String) change._access$dispatch(30584, this);
        }
        // Starts from the stored mUrl, not from getUrl, so the selected image and the plain icon
        // can come from different sources.
        return ImageLoader2.getSelectedUrl(mUrl);
    }

    /**
     * Returns mUrl untouched; of these accessors it is the only one that returns the value Gson
     * read from the url key.
     */
    public String getOriginalUrl() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30585);
        if (change != null) {
            return (String) change._access$dispatch(30585, this);
        }
        return mUrl;
    }

    public void setOriginalUrl(String url) {
        IncrementalChange change = InstantFixClassMap.get(4574, 30586);
        if (change != null) {
            change._access$dispatch(30586, this, url);
        } else {
            mUrl = url;
        }
    }

    /**
     * Ordinary instances answer false; only NullWelfareBasicInfo overrides this to answer true.
     */
    public boolean isNull() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30587);
        if (change != null) {
            return ((Boolean) change._access$dispatch(30587, this)).booleanValue();
        }
        return false;
    }

    /**
     * Returns a new placeholder on each call with every field null, so callers get a non-null
     * object whose isNull() is true; getUrl on it still calls HomeModel with a null type.
     */
    public static WelfareBasicInfo createNullWelfareBasicInfo() {
        IncrementalChange change = InstantFixClassMap.get(4574, 30588);
        if (change != null) {
            return (WelfareBasicInfo) change._access$dispatch(30588, new Object[0]);
        }
        return new NullWelfareBasicInfo();
    }

    /**
     * Inherits Serializable, UrlResult and every accessor; it differs only in isNull().
     */
    public static class NullWelfareBasicInfo extends WelfareBasicInfo {
        public NullWelfareBasicInfo() {
            super();
            InstantFixClassMap.get(4573, 30576);
        }

        @Override
        public boolean isNull() {
            IncrementalChange change = InstantFixClassMap.get(4573, 30577);
            if (change != null) {
                return ((Boolean) change._access$dispatch(30577, this)).booleanValue();
            }
            return true;
        }
    }
}
