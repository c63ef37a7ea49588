/*
 * Reports the status string of a close request, collapsing a missing result or empty status to
 * null so callers need only one null check.
 */
package me.ele.star.atme.model;

import android.text.TextUtils;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 关闭代扣
 * 
 */
public class PayWithHoldCloseTaskModel extends JSONModel {
    public Result result;

    public String getStatus() {
        if(result == null || TextUtils.isEmpty(result.status))
            return null;
        return result.status;
    }

    /**
     * Private inner type, so outside code reaches status only through getStatus.
     */
    private class Result {
        private String status;
        private String sign_channel;
        public void setStatus(String status) {
            this.status = status;
        }
        public String getSign_channel() {
            return sign_channel;
        }
        public void setSign_channel(String sign_channel) {
            this.sign_channel = sign_channel;
        }
    }
}
