/*
 * Maps a transaction response read by Gson onto the PayDetail getters. Status, message and
 * per-channel pay infos come from the nested merge pay result. Params, extras, order id, amount
 * and status come from the ext block, and the title carries baseUrl. Each getter handles a missing
 * nested block by returning null, or 0 for the numeric ones.
 */
package me.ele.pay.model.transact;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import me.ele.pay.model.BaseResult;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayDetail;
import me.ele.pay.model.PayMethod;

public class TransactResponse extends BaseResult implements PayDetail {

    @SerializedName("ext")
    private TransactExt ext;

    @SerializedName("mergePayResult")
    private MergePayResult mergePayResult;

    @SerializedName("baseUrl")
    private String baseUrl;


    @Override
    public IPayInfo[] getPayInfos() {
        // The merge result's PayInfo[] is returned as IPayInfo[], which Java's array covariance
        // allows.
        return null == mergePayResult ? null : mergePayResult.getPayInfos();
    }

    @Override
    public IPayInfo.PayStatus getPayStatus() {
        return null == mergePayResult ? null : mergePayResult.getPayStatus();
    }

    @Override
    public String getMessage() {
        return null == mergePayResult ? null : mergePayResult.getPayResultMsg();
    }

    @Override
    public Map getParams() {
        // Params are the ext block's payUrls map, and extras are its payData map.
        return ext == null ? null : ext.payUrls;
    }

    @Override
    public Map getExtras() {
        return ext == null ? null : ext.payData;
    }

    @Override
    public String getOrderId() {
        // The order id carries the ext token, the amount carries the password lock remaining time,
        // and the status carries the remaining attempts.
        return ext == null ? null : ext.token;
    }

    @Override
    public long getAmount() {
        return ext == null ? 0 : ext.paymentPwdLockRemainTime;
    }

    @Override
    public int getStatus() {
        return ext == null ? 0 : ext.restAttempts;
    }

    @Override
    public String getTitle() {
        return baseUrl;
    }

    /**
     * Nested result block whose getters feed the response's status, message and pay info getters.
     */
    public static class MergePayResult {

        @SerializedName("transOrderInfos")
        private OrderBrief[] transOrderInfos;

        @SerializedName("payStatus")
        private String payStatus;

        @SerializedName("payResultMsg")
        private String payResultMsg;

        @SerializedName("payInfos")
        private PayInfo[] payInfos;

        public PayInfo[] getPayInfos() {
            return payInfos;
        }

        public IPayInfo.PayStatus getPayStatus() {
            // Maps the status letter: "S" gives SUCCESS, "F" gives FAILURE, and anything else,
            // null included, gives NOT_PAY. PayInfo applies the same rule to its own status.
            return "S".equals(payStatus) ? IPayInfo.PayStatus.SUCCESS : "F".equals(payStatus) ? IPayInfo.PayStatus.FAILURE : IPayInfo.PayStatus.NOT_PAY;
        }

        public String getPayResultMsg() {
            return payResultMsg;
        }

    }

    public static class PayInfo implements IPayInfo {

        @SerializedName("payStatus")
        private String payStatus;

        @SerializedName("payOrderNo")
        private String payOrderNo;

        /**
         * Gson turns the payCode string into the PayMethod constant with the matching serialized
         * name; a name it does not know yields null.
         */
        @SerializedName("payCode")
        private PayMethod payCode;

        @SerializedName("payChannel")
        private String payChannel;

        @SerializedName("payCuryCode")
        private String payCuryCode;

        @SerializedName("payAmount")
        private long payAmount;

        @Override
        public PayMethod getPayMethod() {
            return payCode;
        }

        @Override
        public PayStatus getPayStatus() {
            return "S".equals(payStatus) ? PayStatus.SUCCESS :
                    "F".equals(payStatus) ? PayStatus.FAILURE : PayStatus.NOT_PAY;
        }
    }

    public static class TransactExt {

        @SerializedName("payData")
        private Map payData;

        @SerializedName("payUrls")
        private Map payUrls;

        @SerializedName("restAttempts")
        private int restAttempts;

        @SerializedName("token")
        private String token;

        @SerializedName("paymentPwdLockRemainTime")
        private long paymentPwdLockRemainTime;


        public Map getPayUrls() {
            return payUrls;
        }

        public Map getPayData() {
            return payData;
        }

        public int getRestAttempts() {
            return restAttempts;
        }

        public String getToken() {
            return token;
        }

    }

}
