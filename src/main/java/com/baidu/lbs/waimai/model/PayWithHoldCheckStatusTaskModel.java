/*
 * Turns three string fields of a status check result into a success flag, a channel number that
 * defaults to -1 and a channel name that defaults to null.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;

public class PayWithHoldCheckStatusTaskModel extends JSONModel {

    public Result result;

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so status must be present and parse
     * to 1: a status of 1 gives true and 0 gives false.
     */
    public boolean isSuccess() {
        return result != null
                && !TextUtils.isEmpty(result.status) && NumberUtils.parseInt(result.status) == 1;
    }

    /**
     * && binds tighter than ?:, so both tests guard the parse and either failing returns -1.
     */
    public int getSignChannel() {
        return result != null
                && !TextUtils.isEmpty(result.sign_channel) ? NumberUtils.parseInt(result.sign_channel) : -1;
    }

    public String getChannelName() {
        return result != null
                && !TextUtils.isEmpty(result.sign_channel_msg) ? result.sign_channel_msg : null;
    }

    private class Result {
        private String status;
        private String sign_channel;
        private String sign_channel_msg;
        
    }
}
