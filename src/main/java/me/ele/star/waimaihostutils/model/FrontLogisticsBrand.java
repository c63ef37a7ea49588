package me.ele.star.waimaihostutils.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 前台物流品牌模型
 */
public class FrontLogisticsBrand implements Serializable {

    @SerializedName("brand")
    public String mBrand;//品牌名

    @SerializedName("desc")
    public String mDesc;//描述

    @SerializedName("icon")
    public String mIcon;//图标

    @SerializedName("message")
    public String mMessage;//信息

    @SerializedName("tag")
    public List<String> mTag;//标签

    @SerializedName("url")
    public String mUrl;//url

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
     * Creates and stores an empty list on first call when none was parsed, so later calls return
     * that same list and additions to it persist.
     */
    public List<String> getTag() {
        if (mTag == null) {
            mTag = new ArrayList<>();
        }
        return mTag;
    }

    public void setTag(List<String> tag) {
        this.mTag = tag;
    }


    /**
     * Returns false for a normal brand; only the nested subclass returns true.
     */
    public boolean isNull() {
        return false;
    }

    //生成一个空的物流品牌对象
    public static FrontLogisticsBrand createNullFrontLogisticsBrand() {
        // Each call returns a new empty instance with every field null except what the getters
        // supply.
        return new NullFrontLogisticsBrand();
    }

    /**
     * 表示空数据的物流品牌
     */
    public static class NullFrontLogisticsBrand extends FrontLogisticsBrand {

        @Override
        public boolean isNull() {
            return true;
        }
    }

}
