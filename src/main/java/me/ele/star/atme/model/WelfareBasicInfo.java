/*
 * Carries the type, message and url of a welfare entry, with Gson's SerializedName mapping the
 * JSON keys, and serves as its UrlResult. A null-object subclass lets callers test isNull instead
 * of checking for a null reference.
 */
package me.ele.star.atme.model;

import com.google.gson.annotations.SerializedName;

import app.network.UrlResult;

import java.io.Serializable;

import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class WelfareBasicInfo implements UrlResult, Serializable {

    @SerializedName("type")
    public String mType;

    @SerializedName("msg")
    public String mMsg;

    @SerializedName("url")
    public String mUrl;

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

    @Override
    public String getSelectedUrl() {
        // Unlike getUrl and getOriginalUrl, which return the stored url untouched, this passes it
        // through ImageLoader2.selectUrl.
        return ImageLoader2.selectUrl(mUrl);
    }

    public String getOriginalUrl() {
        return mUrl;
    }

    public void setOriginalUrl(String url) {
        mUrl = url;
    }

    public boolean isNull() {
        return false;
    }

    /**
     * Returns a NullWelfareBasicInfo whose fields are all null and whose isNull is true.
     */
    public static WelfareBasicInfo createNullWelfareBasicInfo() {
        return new NullWelfareBasicInfo();
    }

    public static class NullWelfareBasicInfo extends WelfareBasicInfo {

        @Override
        public boolean isNull() {
            return true;
        }
    }
}
