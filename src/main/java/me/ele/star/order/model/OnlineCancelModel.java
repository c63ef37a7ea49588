/*
 * Holds the parsed reply for an online order cancellation and hands out its parts with defaults
 * when the reply is absent. The outer model keeps one nested Result, and each accessor reads a
 * single field of it. When result is null, text accessors return an empty string, the phone flag
 * returns 0, the button list returns null and the close label falls back to a fixed text. Every
 * accessor first asks InstantFixClassMap for an IncrementalChange; if one comes back, it returns
 * what that object's dispatch gives instead of reading the field.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OnlineCancelModel extends JSONModel {


    /**
     * Stays null until set from outside, and every getter checks it before reading any field.
     */
    public Result result;

    public OnlineCancelModel() {
        InstantFixClassMap.get(513, 3453);
    }

    public int getShowPhone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(513, 3454);
        if(incrementalChange != null)
        {
            return ((Number)incrementalChange._access$dispatch(3454, this)).intValue();
        }
        // Gives 0 when there is no result, so a missing reply reads the same as a show_phone of 0.
        return result != null ? result.show_phone : 0;
    }

    public List<OverTimeCancelModel.Buttons> getButtonList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(513, 3455);
        if(incrementalChange != null)
        {
            return (List)incrementalChange._access$dispatch(3455, this);
        }
        // Unlike the text getters, this yields null rather than an empty list when result is
        // missing, so callers must check before iterating.
        return result == null ? null : result.button_list;
    }

    public String getNotice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(513, 3456);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3456, this);
        }
        // The empty-string default covers only a missing result; a result whose button_notice is
        // null still returns null.
        return result == null ? "" : result.button_notice;
    }

    public String getToastMsg(){
        IncrementalChange incrementalChange = InstantFixClassMap.get(513, 3457);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3457, this);
        }
        // Same rule as the notice: an empty string only for a missing result, otherwise the raw
        // field, which may be null.
        return result == null ? "" : result.toast_msg;
    }

    public String getCloseText(){
        IncrementalChange incrementalChange = InstantFixClassMap.get(513, 3458);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3458, this);
        }
        // TextUtils.isEmpty treats null and "" alike, so a close_button_text of null or "" falls
        // back to the built-in label, and only a non-empty text replaces it.
        return result == null || TextUtils.isEmpty(result.close_button_text) ? "关闭" : result.close_button_text;
    }

    /**
     * 取消类型
     */
    public String getOnlineCancleType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(513, 3459);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3459, this);
        }
        // Returns an empty string only when result is null; a null online_cancle_type inside a
        // present result passes through as null.
        return result == null ? "" : result.online_cancle_type;
    }


    /**
     * Plain holder whose public fields the outer getters read directly. Only the two cancel-type
     * fields have their own getter and setter, and the outer model has no accessor for the type
     * description.
     */
    public static class Result {
        public String toast_msg;
        public String button_notice;
        public List<OverTimeCancelModel.Buttons> button_list;
        public int show_phone;
        public String online_cancle_type;//取消类型
        public String online_cancle_type_dsec;//取消类型描述
        public String close_button_text;//关闭按钮显示文案

        public Result() {
            InstantFixClassMap.get(512, 3442);
        }

        public String getOnline_cancle_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(512, 3443);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3443, this);
            }
            return online_cancle_type;
        }

        public void setOnline_cancle_type(String online_cancle_type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(512, 3444);
            if(incrementalChange != null)
            {
                incrementalChange._access$dispatch(3444, this, online_cancle_type);
            } else
            {
                this.online_cancle_type = online_cancle_type;
            }
        }

        public String getOnline_cancle_type_dsec() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(512, 3445);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3445, this);
            }
            return online_cancle_type_dsec;
        }

        public void setOnline_cancle_type_dsec(String online_cancle_type_dsec) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(512, 3446);
            if(incrementalChange != null)
            {
                incrementalChange._access$dispatch(3446, this, online_cancle_type_dsec);
            } else
            {
                this.online_cancle_type_dsec = online_cancle_type_dsec;
            }
        }


    }
}
