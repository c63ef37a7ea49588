/*
 * Reads a sign-up response holding a signing URL, a channel code and an order id, each returned
 * through a getter that maps a missing result or empty string to a sentinel: -1 for the channel
 * and null for the two strings.
 */
package me.ele.star.atme.model;

import android.text.TextUtils;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.HttpUtils;

/**
 * 开通代扣
 * 
 */
public class PayWithHoldTurnOnTaskModel extends JSONModel {
    public Result result;

    /**
     * Returns -1 when the channel is absent or empty, else HttpUtils.parseIntOrZero of the string,
     * as the check-status model does.
     */
    public int getSignChannel() {
        if (result == null || TextUtils.isEmpty(result.sign_channel)) {
            return -1;
        }
        return HttpUtils.parseIntOrZero(result.sign_channel);
    }

    /**
     * Empty strings become null here, so callers can test for null alone.
     */
    public String getSignUrl() {
        if (result == null || TextUtils.isEmpty(result.sign_url)) {
            return null;
        }
        return result.sign_url;
    }

    /**
     * Same empty-to-null rule as getSignUrl, so an empty order id is indistinguishable from an
     * absent one.
     */
    public String getOrderId() {
        if (result == null || TextUtils.isEmpty(result.order_id)) {
            return null;
        }
        return result.order_id;
    }

    private class Result {
        private String sign_url;
        private String sign_channel;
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
