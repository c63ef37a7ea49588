/*
 * Carries a welfare item's type, message and image URL, bound to the JSON keys type, msg and url
 * through Gson annotations. getSelectedUrl() derives the large-image URL from the stored URL
 * through FrescoUtils on each call, while getUrl() and getOriginalUrl() return it unchanged. The
 * NullWelfareBasicInfo subclass, made by createNullWelfareBasicInfo(), differs only in isNull(),
 * so code can test isNull() instead of holding a null reference.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.api.WelfareInterface;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareBasicInfo implements WelfareInterface, Serializable {

    @SerializedName("type")
    protected String mType;
    @SerializedName("msg")
    protected String mMsg;
    @SerializedName("url")
    protected String mUrl;

    /**
     * 获取福利类型
     */
    @Override
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * 获取优惠信息
     */
    @Override
    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    /**
     * 获取原始图片地址,非大图
     */
    @Override
    public String getUrl() {
        return mUrl;
    }

    /**
     * 获取图片地址,大图
     */
    @Override
    public String getSelectedUrl() {
        return FrescoUtils.doubleBigUrl(mUrl);
    }

    public String getOriginalUrl() {
        return mUrl;
    }

    public void setOriginalUrl(String url) {
        this.mUrl = url;
    }

    public boolean isNull() {
        return false;
    }

    public static class NullWelfareBasicInfo extends WelfareBasicInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    public static WelfareBasicInfo createNullWelfareBasicInfo() {
        return new NullWelfareBasicInfo();
    }

}
