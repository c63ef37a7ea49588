/*
 * Reads the result of a sign-up request: a channel number, a URL to open and an order id. Each
 * public getter first checks result and the field. Callers receive -1 for a missing channel and
 * null for a missing or empty URL or order id, never an empty string.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

public class PayWithHoldTurnOnTaskModel extends JSONModel {

    public Result result;

    /**
     * 获取支付渠道
     */
    public int getSignChannel(){
        // -1 means no channel, returned before TypeUtil.parseInt is ever given an empty or absent
        // value.
        return result!=null && !TextUtils.isEmpty(result.sign_channel)? TypeUtil.parseInt(result.sign_channel):-1;
    }

    /**
     * 获取跳转H5地址
     */
    public String getSignUrl(){
        return result!=null && !TextUtils.isEmpty(result.sign_url)?result.sign_url:null;
    }

    /**
     * 获取订单id
     */
    public String getOrderId(){
        return result!=null && !TextUtils.isEmpty(result.order_id)?result.order_id:null;
    }

    private class Result {
        /**
         * 开通免密之后的跳转地址
         */
        private String sign_url;
        /**
         * 开通的支付渠道
         */
        private String sign_channel;

        /**
         * 订单id
         */
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public String getSign_url() {
            return sign_url;
        }

        public String getSign_channel() {
            return sign_channel;
        }

        public void setSign_channel(String sign_channel) {
            this.sign_channel = sign_channel;
        }
    }
}
