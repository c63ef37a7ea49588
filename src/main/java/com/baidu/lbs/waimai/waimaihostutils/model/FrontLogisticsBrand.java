/*
 * Describes a logistics brand with a message, URL, icon, tags and description; Gson's
 * @SerializedName maps each field to its JSON key. It follows a null-object pattern:
 * createNullFrontLogisticsBrand returns a NullFrontLogisticsBrand whose isNull is true. Callers
 * can therefore test isNull instead of checking for a null reference.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrontLogisticsBrand implements Serializable {

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("tag")
    private List<String> mTag;

    @SerializedName("desc")
    private String mDesc;

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public List<String> getTag() {
        // Creates and stores an empty list on first access, so the result is never null and items
        // added to it stay on this object.
        if (mTag == null) {
            mTag = new ArrayList<>();
        }
        return mTag;
    }

    public void setTag(List<String> tag) {
        mTag = tag;
    }

    public boolean isNull() {
        return false;
    }

    public static FrontLogisticsBrand createNullFrontLogisticsBrand() {
        return new NullFrontLogisticsBrand();
    }

    /**
     * Carries no data of its own: all fields start null, and getTag still returns an empty list.
     */
    public static class NullFrontLogisticsBrand extends FrontLogisticsBrand {
        @Override
        public boolean isNull() {
            return true;
        }
    }
}
