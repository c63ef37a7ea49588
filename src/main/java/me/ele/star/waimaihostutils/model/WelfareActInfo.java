/*
 * Data holder filled by Gson, where each field takes the JSON key named in its SerializedName
 * annotation and is read back through a plain getter. Four getters (type, message, URL and
 * selected URL) are the UrlResult overrides. Serializable lets an instance travel whole, for
 * example in an Intent or Bundle.
 */
package me.ele.star.waimaihostutils.model;

import com.google.gson.annotations.SerializedName;

import app.network.UrlResult;

import java.io.Serializable;
import java.util.List;

public class WelfareActInfo implements UrlResult, Serializable {
    /**
     * The only list-valued field; the others each map to a single JSON string.
     */
    @SerializedName("msg_short")
    public List<String> mMsgShort;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("adesc")
    public String mAdesc;

    @SerializedName("msg_brief")
    public String mMsgBrief;
    @SerializedName("type_desc")
    public String mTypeDesc;
    @SerializedName("end_time")
    public String mEndTime;
    @SerializedName("start_time")
    public String mStartTime;

    @SerializedName("aid")
    public String mAid;
    @SerializedName("type")

    public String mType;
    @SerializedName("msg")

    public String mMsg;

    /**
     * No-argument constructor, so Gson can create the object before it sets the fields.
     */
    public WelfareActInfo() {
    }

    public String getMsgBrief() {
        return mMsgBrief;
    }

    public String getTypeDesc() {
        return mTypeDesc;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getAid() {
        return mAid;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getMsg() {
        return mMsg;
    }

    public List<String> getmMsgShort() {
        return mMsgShort;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public String getAdesc() {
        return mAdesc;
    }

    /**
     * Returns the same mUrl as getUrl, so both interface methods give one address.
     */
    @Override
    public String getSelectedUrl() {
        return mUrl;
    }
}
