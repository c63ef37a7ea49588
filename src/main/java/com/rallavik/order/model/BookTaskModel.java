/*
 * Models the booking response: tracking fields, an error code and message, a nested Result and a
 * few flags, read by Gson through SerializedName keys or, where a field has none, through its own
 * name. Result carries both the payment outcome (order id, total price, pay params) and the data
 * for a verification or phone step, which AntispamVerifyModel copies out field by field.
 * JumpContent describes a jump target the result may ask for. Getters return raw values, so any
 * part missing from the response is null or 0.
 */
package com.rallavik.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class BookTaskModel {
    /**
     * Tracking values carried with the response; nothing in this class interprets them.
     */
    @SerializedName("da_qid")
    private String daQid;
    @SerializedName("da_abtest")
    private String daAbtest;
    @SerializedName("da_ext")
    private String daExt;
    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("error_no")
    private int errorNo;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("result")
    private Result result;
    /**
     * These fields have no SerializedName, so Gson matches the JSON keys no_discount_flag,
     * xin_discount_flag and ivrcode by field name; the getters use camel case but the keys do not.
     */
    private String no_discount_flag;
    private String xin_discount_flag;
    private String ivrcode;
    /**
     * Starts as an empty string so a response without this key gives "" instead of null; Gson
     * keeps the initializer because the class has a no-argument constructor.
     */
    private String need_refresh="";

    public String getNoDiscountFlag() {
        return no_discount_flag;
    }

    public void setNoDiscountFlag(String noDiscountFlag) {
        this.no_discount_flag = noDiscountFlag;
    }

    public String getDaQid() {
        return daQid;
    }

    public void setDaQid(String da_qid) {
        this.daQid = da_qid;
    }

    public String getDaAbtest() {
        return daAbtest;
    }

    public void setDaAbtest(String da_abtest) {
        this.daAbtest = da_abtest;
    }

    public String getDaExt() {
        return daExt;
    }

    public void setDaExt(String daExt) {
        this.daExt = daExt;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int error_no) {
        this.errorNo = error_no;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String error_msg) {
        this.errorMsg = error_msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getIvrcode() {
        return ivrcode;
    }

    public void setIvrcode(String ivrcode) {
        this.ivrcode = ivrcode;
    }

    public String getXinDiscountFlag() {
        return xin_discount_flag;
    }

    public void setXinDiscountFlag(String xinDiscountFlag) {
        this.xin_discount_flag = xinDiscountFlag;
    }

    public String getNeed_refresh() {
        return need_refresh;
    }

    public void setNeed_refresh(String need_refresh) {
        this.need_refresh = need_refresh;
    }

    public static class Result {
        /**
         * Integer kind of result; its values are not interpreted in this class.
         */
        @SerializedName("type")
        private int type;
        /**
         * Fields without SerializedName here (ivr_phone, caller_phone, total_price, pay_params,
         * order_id) are read under their own names.
         */
        private String ivr_phone;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        private String caller_phone;
        private String total_price;
        private String pay_params;
        private String order_id;
        @SerializedName("user_phone")
        private String userPhone;
        @SerializedName("send_code_button_desc")
        private String sendCodeButtonDesc;
        @SerializedName("confirm_button_desc")
        private String confirmButtonDesc;
        /**
         * Integer flag where 0, also the value when the key is absent, means hidden and any other
         * value means shown, as getIs_show_callback tests.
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
         * Untyped map the skip option hands back; keys and values are left as whatever Gson
         * produced.
         */
        @SerializedName("skipoption_return_key")
        private HashMap<Object, Object> skipReturnInfo;
        /**
         * Kept as raw text; nothing here parses it into RiskExt.
         */
        @SerializedName("risk_ext")
        private String riskExt;
        @SerializedName("hide_phone")
        private String hidePhone;
        private String ext;
        /**
         * Jump data and its integer flag need_jump; nothing in this class checks one against the
         * other.
         */
        private JumpContent jump_content;
        private int need_jump;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getSendCodeButtonDesc() {
            return sendCodeButtonDesc;
        }

        public void setSendCodeButtonDesc(String sendCodeButtonDesc) {
            this.sendCodeButtonDesc = sendCodeButtonDesc;
        }

        public String getConfirmButtonDesc() {
            return confirmButtonDesc;
        }

        public void setConfirmButtonDesc(String confirmButtonDesc) {
            this.confirmButtonDesc = confirmButtonDesc;
        }

        public int getIsShowCallback() {
            return isShowCallback;
        }

        public void setIsShowCallback(int isShowCallback) {
            this.isShowCallback = isShowCallback;
        }

        public String getCallbackDesc() {
            return callbackDesc;
        }

        public void setCallbackDesc(String callbackDesc) {
            this.callbackDesc = callbackDesc;
        }

        public String getCallbackPhone() {
            return callbackPhone;
        }

        public void setCallbackPhone(String callbackPhone) {
            this.callbackPhone = callbackPhone;
        }

        public int getIsShowSkipoption() {
            return isShowSkipoption;
        }

        public void setIsShowSkipoption(int isShowSkipoption) {
            this.isShowSkipoption = isShowSkipoption;
        }

        public String getSkipoptionDesc() {
            return skipoptionDesc;
        }

        public void setSkipoptionDesc(String skipoptionDesc) {
            this.skipoptionDesc = skipoptionDesc;
        }

        public HashMap<Object, Object> getSkipReturnInfo() {
            return skipReturnInfo;
        }

        public void setSkipReturnInfo(HashMap<Object, Object> skipReturnInfo) {
            this.skipReturnInfo = skipReturnInfo;
        }

        public String getRiskExt() {
            return riskExt;
        }

        public void setRiskExt(String riskExt) {
            this.riskExt = riskExt;
        }

        public String getHidePhone() {
            return hidePhone;
        }

        public void setHidePhone(String hidePhone) {
            this.hidePhone = hidePhone;
        }

        public String getExt() {
            return ext;
        }

        /**
         * Boolean view of isShowCallback: nonzero is true, matching
         * AntispamVerifyModel.isShowCallback.
         */
        public boolean getIs_show_callback() {
            return isShowCallback != 0;
        }

        public String getIvrPhone() {
            return ivr_phone;
        }

        /**
         * Alias of getHidePhone and setHidePhone over the same field; either pair may be used.
         */
        public String getHide_phone() {
            return hidePhone;
        }

        public void setHide_phone(String hidePhone) {
            this.hidePhone = hidePhone;
        }

        public JumpContent getJump_content() {
            return jump_content;
        }

        public void setJump_content(JumpContent jump_content) {
            this.jump_content = jump_content;
        }

        public int getNeed_jump() {
            return need_jump;
        }

        public void setNeed_jump(int need_jump) {
            this.need_jump = need_jump;
        }

        public String getCallerPhone() {
            return caller_phone;
        }

        public void setCallerPhone(String caller_phone) {
            this.caller_phone = caller_phone;
        }

        public String getTotalPrice() {
            return total_price;
        }

        public String getPayParams() {
            return pay_params;
        }

        public String getOrderId() {
            return order_id;
        }

        /**
         * Nonzero counts as shown, the same rule as the callback flag.
         */
        public boolean isShowSkipoption() {
            return isShowSkipoption != 0;
        }

        /**
         * Structured form of risk data, with a token under the "token" key; the riskExt field
         * itself is a String.
         */
        public static class RiskExt {

            @SerializedName("ceshiyixia")
            private String ceshiyixia;
            @SerializedName("token")
            private String token;

            public String getCeshiyixia() {
                return ceshiyixia;
            }

            public void setCeshiyixia(String ceshiyixia) {
                this.ceshiyixia = ceshiyixia;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }
    }

    /**
     * Jump data read by field name: jump_type is an integer code, jump_title and jump_type_value
     * are text, and item is a string list that is null when absent; nothing in this class
     * interprets the codes.
     */
    public static class JumpContent {

        private int jump_type;
        private String jump_title;
        private String jump_type_value;
        private List<String> item;

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_title() {
            return jump_title;
        }

        public void setJump_title(String jump_title) {
            this.jump_title = jump_title;
        }

        public String getJump_type_value() {
            return jump_type_value;
        }

        public void setJump_type_value(String jump_type_value) {
            this.jump_type_value = jump_type_value;
        }

        public List<String> getItem() {
            return item;
        }

        public void setItem(List<String> item) {
            this.item = item;
        }
    }
}
