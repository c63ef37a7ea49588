/*
 * Describes a delivery brand (brand, description, message, URL, icon, tags) and follows a
 * null-object scheme through Nullable. Real instances report isNull false;
 * createNullFrontLogisticsBrand returns a NullFrontLogisticsBrand subclass that reports true, so
 * callers can test for absence without null checks. getTag creates and stores an empty list when
 * none was parsed.
 */
package com.baidu.lbs.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrontLogisticsBrand implements Nullable, Serializable {

    @SerializedName("brand")
    private String mBrand;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("tag")
    private List<String> mTag;


    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        this.mBrand = brand;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * Stores the new empty list, so a caller adding to the returned list changes this object's
     * tags.
     */
    public List<String> getTag() {
        if (mTag == null) {
            mTag = new ArrayList<String>();
        }
        return mTag;
    }

    public void setTag(List<String> tag) {
        this.mTag = tag;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public static FrontLogisticsBrand createNullFrontLogisticsBrand() {
        return new NullFrontLogisticsBrand();
    }

    /**
     * Placeholder subclass: all fields stay null except tags via getTag, and isNull returns true.
     */
    public static class NullFrontLogisticsBrand extends FrontLogisticsBrand {

        @Override
        public boolean isNull() {
            return true;
        }

    }
}
