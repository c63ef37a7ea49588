/*
 * Wraps a nested Result and exposes its fields through getters that tolerate a missing result,
 * returning 0 for the phone flag, null for the button list and "" for the two texts.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class OnlineCancelModel extends JSONModel {
    private Result result;

    /**
     * A present result can still hold a null button_list or null strings, and these pass through
     * unchanged.
     */
    public int getShowPhone() {
        return result == null ? 0 : result.show_phone;
    }

    public List<OverTimeCancelModel.Buttons> getButtonList() {
        return result == null ? null : result.button_list;
    }

    public String getNotice() {
        return result == null ? "" : result.button_notice;
    }

    public String getToastMsg() {
        return result == null ? "" : result.toast_msg;
    }

    public static class Result {
        private List<OverTimeCancelModel.Buttons> button_list;
        private String button_notice;
        private String toast_msg;
        private int show_phone;
    }
}
