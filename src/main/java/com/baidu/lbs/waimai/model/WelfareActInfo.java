/*
 * Represents one shop welfare activity read from JSON, with each field bound to its snake_case key
 * through Gson's @SerializedName. It serves WelfareAdapter as a WelfareItem, supplying message
 * text and image URLs, and turns the activity type code into a display color. A null-object
 * subclass, returned by createWelfareActInfo, lets callers test isNull instead of holding a null
 * reference.
 */
package com.baidu.lbs.waimai.model;

import android.graphics.Color;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.WelfareAdapter;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WelfareActInfo implements WelfareAdapter.WelfareItem, Nullable, Serializable {

    @SerializedName("msg")
    private String mMsg;

    @SerializedName("msg_short")
    private List<String> mMsgShort;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("adesc")
    private String mAdesc;

    @SerializedName("aid")
    private String mAid;

    @SerializedName("type")
    private String mType;
    @SerializedName("type_desc")
    private String mTypeDesc;
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("end_time")
    private String mEndTime;
    @SerializedName("msg_brief")
    private String mMsgBrief;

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

    public String getType() {
        return mType;
    }

    /**
     * Looks the type code up in a fixed table of color resources. A null type is switched as the
     * empty string because switching on a null String throws NullPointerException; like any
     * unlisted code, it leaves resId at 0. For example, "zhe" yields the ka_welfare_act_type_zhe
     * color, while "abc" falls through to the default.
     */
    public int getTypeColor() {
        int resId = 0;
        switch (mType == null ? "" : mType) {
            case "coupon":
                resId = R.color.ka_welfare_act_type_coupon;
                break;
            case "mian":
                resId = R.color.ka_welfare_act_type_main;
                break;
            case "xin":
                resId = R.color.ka_welfare_act_type_xin;
                break;
            case "zeng":
                resId = R.color.ka_welfare_act_type_zeng;
                break;
            case "zhe":
                resId = R.color.ka_welfare_act_type_zhe;
                break;
            case "te":
                resId = R.color.ka_welfare_act_type_te;
                break;
            case "jian":
                resId = R.color.ka_welfare_act_type_jian;
                break;
            case "act_coupon":
                resId = R.color.ka_welfare_act_type_act_coupon;
                break;
            case "payenjoy":
                resId = R.color.ka_welfare_act_type_payenjoy;
                break;
            case "preorder":
                resId = R.color.ka_welfare_act_type_preorder;
                break;
            case "logistics":
                resId = R.color.ka_welfare_act_type_logistics;
                break;
            case "fanyue":
                resId = R.color.ka_welfare_act_type_fanyue;
                break;
            case "shop_coupon":
                resId = R.color.ka_welfare_act_type_shop_coupon;
                break;
            case "fan":
                resId = R.color.ka_welfare_act_type_fan;
                break;
            case "lottery":
                resId = R.color.ka_welfare_act_type_lottery;
                break;
            default:
                break;
        }
        // Zero means no match, since generated resource ids are positive, so unmatched types fall
        // back to black. Matched ones are resolved through the application instance's resources.
        return resId > 0 ? WaimaiApplicationLike.getInstance().getResources().getColor(resId) : Color.BLACK;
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
        // Converted through ImageLoader on every call rather than cached. getSelectedUrl returns
        // the same value, so the selected state shows the same image.
        return ImageLoader.convertUrl(mUrl);
    }

    public String getAdesc() {
        return mAdesc;
    }

    @Override
    public String getSelectedUrl() {
        return ImageLoader.convertUrl(mUrl);
    }

    /**
     * Instances of this class report non-null; only NullWelfareActInfo overrides this to return
     * true.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * Returns a NullWelfareActInfo, not a populated instance: all its fields are unset, so the
     * text getters return null and getTypeColor returns black.
     */
    public static WelfareActInfo createWelfareActInfo() {
        return new NullWelfareActInfo();
    }

    public static class NullWelfareActInfo extends WelfareActInfo {

        @Override
        public boolean isNull() {
            return true;
        }
    }
}
