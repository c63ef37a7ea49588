/*
 * Holds one splash-screen dispatch: a tag, a type, JSON data, a scheme URL, an activity link and a
 * flag for an activity click. reset restores the starting state in place, so one object can be
 * reused.
 */
package com.baidu.lbs.waimai.model;

import org.json.JSONObject;

public class SplashDispatchBean {
    public String mTag;
    public String mType;
    public JSONObject mData;
    public String mSchemeUrl;
    public String mActivityLinkUrl;
    public boolean mActivityDispatch;

    {
        reset();
    }

    public void reset() {
        mTag = null;
        mType = null;
        mData = null;
        mSchemeUrl = null;
        // Reset to "" rather than null, unlike the other strings, so getActivityLinkUrl returns
        // non-null after a reset.
        mActivityLinkUrl = "";
        mActivityDispatch = false;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public JSONObject getData() {
        return mData;
    }

    public void setData(JSONObject data) {
        mData = data;
    }

    public String getSchemeUrl() {
        return mSchemeUrl;
    }

    public void setSchemeUrl(String url) {
        mSchemeUrl = url;
    }

    public String getActivityLinkUrl() {
        return mActivityLinkUrl;
    }

    public void setActivityLinkUrl(String Url) {
        mActivityLinkUrl = Url;
    }

    /**
     * Only sets the flag to true; reset is the only method that clears it again.
     */
    public void setActivityClick() {
        mActivityDispatch = true;
    }

    public boolean isActivityDispatch() {
        return mActivityDispatch;
    }
}
