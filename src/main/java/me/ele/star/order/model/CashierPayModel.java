/*
 * Holds the cashier's pay response: a Result with order, signing and payment parameters, plus
 * texts and flags for phone, code, confirm, callback and skip-option prompts and risk data. Gson's
 * SerializedName maps snake_case JSON keys to the camelCase fields. Unannotated fields use their
 * own names as keys. Only userPhone has a setter.
 */
package me.ele.star.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 支付模型对象
 */
public class CashierPayModel extends JSONModel {

    public Result result;

    /**
     * 获取返回结果对象
     *
     * @return
     */
    public Result getResult() {
        return result;
    }

    /**
     * True only when can_withhold is exactly the string "1"; a missing result, null, "0" or "true"
     * all give false.
     */
    public boolean isPayWithHold() {
        return result != null && "1".equals(result.getCan_withhold());
    }

    /****
     * getResult 对象
     */
    public class Result {
        /**
         * These six fields carry no annotation, so their JSON keys equal the field names, such as
         * sign_params and pay_params.
         */
        public String sign_params;
        public String order_id;
        public String shop_id;
        public String can_withhold;
        public String withhold_token;
        public String pay_params;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        // 是否显示商户外呼通话
        @SerializedName("is_show_callback")
        public int isShowCallback = 0;
        @SerializedName("user_phone")
        public String userPhone;

        @SerializedName("send_code_button_desc")
        public String sendCodeButtonDesc;
        @SerializedName("confirm_button_desc")
        public String confirmButtonDesc;
        //风控透传参数
        @SerializedName("risk_ext")
        public String riskExt;
        //是否展示跳过选项
        @SerializedName("is_show_skipoption")
        public int isShowSkipoption = 0;
        @SerializedName("skipoption_desc")
        public String skipoptionDesc;
        @SerializedName("hide_phone")
        public String hidePhone;
        //跳过支付选项页面需要回传给风控的参数
        @SerializedName("skipoption_return_key")
        public HashMap<Object, Object> skipReturnInfo = null;

        @SerializedName("callback_desc")
        public String callbackDesc;
        @SerializedName("callback_phone")
        public String callbackPhone;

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
         * The only setter in Result; every other field changes only by direct assignment.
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

        /**
         * isShowCallback and isShowSkipoption read as 0 when never set, since 0 is both their
         * initializer and the int default.
         */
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

        /**
         * Returns the stored map itself, so changes made through it by a caller show in this
         * Result.
         */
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
