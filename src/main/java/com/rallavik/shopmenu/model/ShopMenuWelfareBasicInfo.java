/*
 * Gson-mapped welfare activity entry (type, message, icon url) that implements WelfareInterface
 * and a null-object check. Real instances report isNull() false. createNullWelfareBasicInfo hands
 * out a subclass reporting true, so callers can test isNull() instead of comparing against null.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.api.WelfareInterface;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商家福利活动基础数据
 */
public class ShopMenuWelfareBasicInfo implements WelfareInterface, Nullable, Serializable {

    /**
     * The SerializedName annotations bind Gson to the JSON keys "type", "msg" and "url", so the
     * m-prefixed field names can change without breaking parsing.
     */
    @SerializedName("type")
    protected String mType;

    @SerializedName("msg")
    protected String mMsg;

    @SerializedName("url")
    protected String mUrl;

    @Override
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    /**
     * Derives the selected-state image url from the same stored url via FrescoUtils.doubleBigUrl,
     * rather than keeping a second field.
     */
    @Override
    public String getSelectedUrl() {
        return FrescoUtils.doubleBigUrl(mUrl);
    }

    /**
     * Same value as getUrl; setOriginalUrl is the only setter for it, and it also changes what
     * getSelectedUrl derives.
     */
    public String getOriginalUrl() {
        return mUrl;
    }

    public void setOriginalUrl(String url) {
        mUrl = url;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * Returns a placeholder whose fields are all null but whose isNull() is true.
     */
    public static ShopMenuWelfareBasicInfo createNullWelfareBasicInfo() {
        return new NullShopmenuWelfareBasicInfo();
    }
    
    public static class NullShopmenuWelfareBasicInfo extends ShopMenuWelfareBasicInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

}
