/*
 * Maps a reply through Gson into top-level error number and message, da_* fields, flags such as
 * xin_discount_flag and no_discount_flag, and a nested Result. Result carries the prompt fields
 * that AntispamVerifyModel copies, callback and IVR phones, payment values, a need_jump flag and a
 * JumpContent block. The payment values are total price, pay parameters and order id. Fields
 * without @SerializedName use their own names as JSON keys under Gson's default naming. Several
 * int flags have both a raw getter and a boolean one, where non-zero means true.
 */
package com.baidu.lbs.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class BookTaskModel {
    /**
     * May be absent; AntispamVerifyModel checks getResult for null before reading from it.
     */
    @SerializedName("result")
    private Result result;
    @SerializedName("error_no")
    private int errorNo;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("da_qid")
    private String daQid;
    @SerializedName("da_abtest")
    private String daAbtest;
    @SerializedName("da_ext")
    private String daExt;

    /**
     * 起送错误码
     */
    private String ivrcode;
    /**
     * Both flags are raw strings with no default, so their getters return null when the reply
     * omits them.
     */
    private String xin_discount_flag;
    private String no_discount_flag;
    /**
     * Initialized to "" so getNeed_refresh returns "" rather than null when nothing sets it. Gson
     * builds this class through its no-arg constructor, so a reply without need_refresh keeps "".
     */
    private String need_refresh = "";

    /**
     * 获取操作无优惠立减活动信息
     */
    public String getNoDiscountFlag() {
        return no_discount_flag;
    }

    public void setNoDiscountFlag(String no_discount_flag) {
        this.no_discount_flag = no_discount_flag;
    }

    public String getDaQid() {
        return daQid;
    }

    public void setDaQid(String daQid) {
        this.daQid = daQid;
    }

    public String getDaAbtest() {
        return daAbtest;
    }

    public void setDaAbtest(String daAbtest) {
        this.daAbtest = daAbtest;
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

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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


    /**
     * 获取操作新用户立减标记，根据这个字段判断是否需要复写文案
     */
    public String getXinDiscountFlag() {
        return xin_discount_flag;
    }

    public void setXinDiscountFlag(String xin_discount_flag) {
        this.xin_discount_flag = xin_discount_flag;
    }


    public String getNeed_refresh() {
        return need_refresh;
    }

    public void setNeed_refresh(String need_refresh) {
        this.need_refresh = need_refresh;
    }

    /**
     * Static, so it can be created without an outer BookTaskModel instance.
     */
    public static class Result {
        @SerializedName("type")
        private int type;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("user_phone")
        private String userPhone;
        @SerializedName("send_code_button_desc")
        private String sendCodeButtonDesc;
        @SerializedName("confirm_button_desc")
        private String confirmButtonDesc;

        @SerializedName("risk_ext")
        private String riskExt;
        /**
         * JSON key ext; readable through getExt, with no setter.
         */
        private String ext;
        @SerializedName("is_show_callback")
        private int isShowCallback = 0;
        @SerializedName("callback_desc")
        private String callbackDesc;
        @SerializedName("callback_phone")
        private String callbackPhone;
        private String ivr_phone;//新电话，若有新电话，优先使用新电话
        /**
         * No annotation, so the JSON key is caller_phone; exposed as
         * getCallerPhone/setCallerPhone.
         */
        private String caller_phone;

        @SerializedName("is_show_skipoption")
        private int isShowSkipoption = 0;

        @SerializedName("skipoption_desc")
        private String skipoptionDesc;
        @SerializedName("skipoption_return_key")
        private HashMap<Object, Object> skipReturnInfo;


        private int need_jump;//用户支付失败时，0:需要打电话;1:不需要跳转;
        /**
         * total_price, pay_params and order_id have getters only. total_price stays a string and
         * is not parsed here.
         */
        private String total_price;
        private String pay_params;
        private String order_id;
        /**
         * Gson fills this from hide_phone. Both getHidePhone/setHidePhone and
         * getHide_phone/setHide_phone read and write this same field.
         */
        @SerializedName("hide_phone")
        private String hidePhone;

        /**
         * Null when the reply has no jump_content, so callers must check it before reading
         * jump_type.
         */
        private JumpContent jump_content;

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
         * Example: isShowCallback 1 gives true and 0 gives false; a missing key keeps the
         * initializer's 0.
         */
        public boolean getIs_show_callback() {
            return isShowCallback != 0;
        }

        /**
         * Returns the raw ivr_phone; any choice between it and callbackPhone is made by the
         * caller.
         */
        public String getIvrPhone() {
            return ivr_phone;
        }


        /**
         * Same field as getHidePhone, kept under a second name.
         */
        public String getHide_phone() {
            return hidePhone;
        }

        public void setHide_phone(String hide_phone) {
            this.hidePhone = hide_phone;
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

        public boolean isShowSkipoption() {
            return isShowSkipoption != 0;
        }

        /**
         * Maps an object with keys ceshiyixia and token. Result's riskExt field is declared as a
         * plain String, not as this type.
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
     * Static, so it can be created without an outer BookTaskModel instance.
     */
    public static class JumpContent {

        private int jump_type;//跳转类型，0:文案尾随跳转；1:专享红包跳转
        private String jump_title;
        private String jump_type_value;
        /**
         * Left null when the key is absent; there is no empty-list default.
         */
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
