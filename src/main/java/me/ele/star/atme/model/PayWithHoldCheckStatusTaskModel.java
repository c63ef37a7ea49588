package me.ele.star.atme.model;

import android.text.TextUtils;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.HttpUtils;

/**
 * 检查代扣状态
 * 
 */
public class PayWithHoldCheckStatusTaskModel extends JSONModel {
    public Result result;

    /**
     * Success needs a non-empty status that HttpUtils.parseIntOrZero turns into 1. A missing result
     * or empty status is false.
     */
    public boolean isSuccess() {
        if (result == null || TextUtils.isEmpty(result.status)
                || HttpUtils.parseIntOrZero(result.status) != 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns -1 when the result or channel is missing or empty; otherwise the value
     * HttpUtils.parseIntOrZero gives.
     */
    public int getSignChannel() {
        if (result == null || TextUtils.isEmpty(result.sign_channel)) {
            return -1;
        }
        return HttpUtils.parseIntOrZero(result.sign_channel);
    }

    public String getChannelName() {
        if (result == null || TextUtils.isEmpty(result.sign_channel_msg)) {
            return null;
        }
        return result.sign_channel_msg;
    }

    private class Result {
        private String status;
        private String sign_channel;
        private String sign_channel_msg;//签约渠道
    }
}
