/*
 * Gson-mapped activity record: each public m-prefixed field is bound by @SerializedName to a
 * snake_case JSON key such as msg_brief or type_desc. The four @Override getters come from
 * WelfareInterface, and the rest are plain reads. The fields are also public, so callers may read
 * or change them directly, bypassing the getters.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.baidu.lbs.waimai.waimaihostutils.api.WelfareInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WelfareActInfo implements WelfareInterface, Serializable {

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getMsg() {
        return mMsg;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
    
    /**
     * Returns mUrl, the same value as getUrl; there is no separate selected-URL field.
     */
    @Override
    public String getSelectedUrl() {
        return mUrl;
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

    public String getMsgBrief() {
        return mMsgBrief;
    }

    public List<String> getmMsgShort() {
        return mMsgShort;
    }

    public String getAdesc() {
        return mAdesc;
    }

    public String getTypeDesc() {
        return mTypeDesc;
    }

    @SerializedName("type")
    public String mType;

    @SerializedName("msg")
    public String mMsg;

    @SerializedName("msg_brief")
    public String mMsgBrief;

    /**
     * A list rather than a string, so the JSON value under msg_short is expected to be an array.
     */
    @SerializedName("msg_short")
    public List<String> mMsgShort;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("adesc")
    public String mAdesc;

    @SerializedName("aid")
    public String mAid;

    @SerializedName("start_time")
    public String mStartTime;


    @SerializedName("end_time")
    public String mEndTime;

    @SerializedName("type_desc")
    public String mTypeDesc;

}
