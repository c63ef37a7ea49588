/*
 * Wraps an online-cancel response and exposes its result through null-safe getters: 0 for
 * show_phone, null for the button list, "" for the notice and toast message, and a built-in label
 * for the close button.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class OnlineCancelModel extends JSONModel {

    public static class Result {
        private List<OverTimeCancelModel.Buttons> button_list;
        private String button_notice;
        private String close_button_text;
        private int show_phone;
        private String toast_msg;
    }

    private Result result;

    public int getShowPhone() {
        return result == null ? 0 : result.show_phone;
    }
    
    public List<OverTimeCancelModel.Buttons> getButtonList() {
        return result == null ? null : result.button_list;
    }
    
    public String getNotice() {
        // The "" fallback covers only a null result; a present result with no notice still returns
        // null.
        return result == null ? "" : result.button_notice;
    }
    

    public String getToastMsg() {
    	return result == null ? "" : result.toast_msg;
    }
    
    public String getCloseText() {
    	// The built-in label is used both when result is null and when close_button_text is null
    	// or empty.
    	return result == null || TextUtils.isEmpty(result.close_button_text) ? "关闭" : result.close_button_text;
    }
    
}
