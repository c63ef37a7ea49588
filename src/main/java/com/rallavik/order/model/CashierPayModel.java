/*
 * Parsed response of a cashier pay request, carrying the parameters needed to start payment plus
 * the texts and flags for a phone-verification step. Gson's SerializedName annotations map the
 * camelCase fields to snake_case JSON keys, while the unannotated fields already match their keys
 * by name. isPayWithHold reads one flag from the result, and CashierUniParams copies the order and
 * payment fields out of it.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CashierPayModel extends JSONModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * 是否预授权支付
     *
     * @return true - 预授权支付
     */
    public boolean isPayWithHold() {
        // The literal is on the left, so a null result field gives false. For example, "1" returns
        // true, while "0", "true" or null return false.
        return result != null && "1".equals(result.getCan_withhold());
    }

    public class Result {
        private String sign_params;
        private String order_id;
        private String shop_id;
        /**
         * Kept as a string flag; isPayWithHold treats only the exact text 1 as true.
         */
        private String can_withhold;
        private String withhold_token;
        private String pay_params;
        @SerializedName("description")
        private String description;
        @SerializedName("title")
        private String title;
        @SerializedName("user_phone")
        private String userPhone;
        @SerializedName("send_code_button_desc")
        private String sendCodeButtonDesc;
        @SerializedName("confirm_button_desc")
        private String confirmButtonDesc;
        /**
         * The integer flags start at 0; what each value means for display is left to callers.
         */
        @SerializedName("is_show_callback")
        private int isShowCallback = 0;
        @SerializedName("callback_desc")
        private String callbackDesc;
        @SerializedName("callback_phone")
        private String callbackPhone;

        @SerializedName("is_show_skipoption")
        private int isShowSkipoption = 0;
        @SerializedName("skipoption_desc")
        private String skipoptionDesc;
        /**
         * Keyed by Object on both sides, matching CashierAntiSpamParams.skipReturnInfo, so it can
         * be passed straight into that class.
         */
        @SerializedName("skipoption_return_key")
        private HashMap<Object, Object> skipReturnInfo;

        @SerializedName("risk_ext")
        private String riskExt;
        @SerializedName("hide_phone")
        private String hidePhone;

        public String getSign_params() {
            return sign_params;
        }


        public String getOrder_id() {
            return order_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getCan_withhold() {
            return can_withhold;
        }

        public String getWithhold_token() {
            return withhold_token;
        }

        public String getPay_params() {
            return pay_params;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The only setter on Result, so userPhone is the one field callers can replace after the
         * response is read.
         */
        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getSendCodeButtonDesc() {
            return sendCodeButtonDesc;
        }

        public String getConfirmButtonDesc() {
            return confirmButtonDesc;
        }

        public int getIsShowCallback() {
            return isShowCallback;
        }

        public String getCallbackDesc() {
            return callbackDesc;
        }

        public String getCallbackPhone() {
            return callbackPhone;
        }

        public int getIsShowSkipoption() {
            return isShowSkipoption;
        }

        public String getSkipoptionDesc() {
            return skipoptionDesc;
        }

        public HashMap<Object, Object> getSkipReturnInfo() {
            return skipReturnInfo;
        }

        public String getRiskExt() {
            return riskExt;
        }

        public String getHidePhone() {
            return hidePhone;
        }
    }
}
