/*
 * Turns a status response's string fields into a flag, a channel number and a channel message,
 * each with a fallback when result or the field is missing or empty.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

public class PayWithHoldCheckStatusTaskModel extends JSONModel {

    public Result result;

    /**
     * 是否开启了免密支付
     */
    public boolean isSuccess(){
       // True only when status parses to 1; a missing result or empty status gives false without
       // parsing.
       return result!=null && !TextUtils.isEmpty(result.status)?TypeUtil.parseInt(result.status)==1:false;
    }

    public int getSignChannel(){
        // -1 stands for a missing result or an empty channel.
        return result!=null && !TextUtils.isEmpty(result.sign_channel)? TypeUtil.parseInt(result.sign_channel):-1;
    }

    public  String getChannelName(){
        return result!=null&&!TextUtils.isEmpty(result.sign_channel_msg)?result.sign_channel_msg:null;
    }

    private class Result {
        /**
         * 1-已开通
         */
        private String status;

        /**
         * 已开通的支付渠道
         */
        private String sign_channel;

        /**
         * 已开通应用的描述
         */
        private String sign_channel_msg;
    }
}
