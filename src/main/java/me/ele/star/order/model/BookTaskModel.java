/*
 * Holds the decoded JSON reply of a booking request for Gson: fields tagged with SerializedName
 * take the named JSON key, and untagged fields such as ivrcode, no_discount_flag or jump_content
 * take a key spelled exactly like the field name. The top level carries error_no and error_msg
 * beside a nested Result, and Result in turn may hold a JumpContent. All fields are public, so
 * callers can read them directly or through the accessors. The only accessors that compute
 * anything turn Result's int display flags into booleans.
 */
package me.ele.star.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class BookTaskModel {
    /**
     * errorNo is a primitive, so a reply without error_no leaves it at 0, which cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("error_no")
    public int errorNo;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("da_ext")
    public String daExt;
    @SerializedName("da_abtest")
    public String daAbtest;
    @SerializedName("da_qid")
    public String daQid;
    @SerializedName("result")
    public Result result;
    /**
     * The four fields below carry no annotation, so Gson matches them to JSON keys named exactly
     * like the fields, underscores included.
     */
    public String ivrcode;
    public String no_discount_flag;
    public String xin_discount_flag;
    /**
     * Starts as an empty string, so a reply without need_refresh yields "" rather than null; Gson
     * keeps this initializer because the class has an implicit no-argument constructor, but an
     * explicit JSON null still overwrites it with null.
     */
    public String need_refresh = "";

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

    public String getXinDiscountFlag() {
        return xin_discount_flag;
    }

    public void setXinDiscountFlag(String xin_discount_flag) {
        this.xin_discount_flag = xin_discount_flag;
    }

    /**
     * Accessor names mix styles, as in getNoDiscountFlag versus getNeed_refresh, yet each reads
     * the underscore-named field, so renaming a field means editing its accessor pair by hand.
     */
    public String getNeed_refresh() {
        return need_refresh;
    }

    public void setNeed_refresh(String need_refresh) {
        this.need_refresh = need_refresh;
    }

    /**
     * Nested reply body; Gson fills it only when the result key is present, otherwise getResult
     * returns null and callers must check before reading its fields.
     */
    public static class Result {
        @SerializedName("type")
        public int type;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("user_phone")
        public String userPhone;
        @SerializedName("send_code_button_desc")
        public String sendCodeButtonDesc;
        @SerializedName("confirm_button_desc")
        public String confirmButtonDesc;
        /**
         * Zero means hidden; getIs_show_callback maps any nonzero value to true, so a reply of 2
         * counts as shown just like 1.
         */
        @SerializedName("is_show_callback")
        public int isShowCallback = 0;  //判断回拨是否展示字段
        @SerializedName("callback_desc")
        public String callbackDesc;  //回拨呼叫界面的描述
        @SerializedName("callback_phone")
        public String callbackPhone;   //回拨界面的号码
        @SerializedName("is_show_skipoption")
        public int isShowSkipoption = 0;  //是否展示跳过电话选项
        @SerializedName("skipoption_desc")
        public String skipoptionDesc;  //跳过电话描述
        /**
         * Gson decodes this with Object-typed values, so JSON numbers arrive as Double (1 becomes
         * 1.0) and nested objects as maps; the getter returns this same instance, so a caller's
         * edits change the model.
         */
        @SerializedName("skipoption_return_key")
        public HashMap<Object, Object> skipReturnInfo; //返回跳过电话所需要的字段
        /**
         * Kept as a raw JSON string; Gson does not decode it into the RiskExt class below because
         * the field is typed String.
         */
        @SerializedName("risk_ext")
        public String riskExt;//风控需要的
        @SerializedName("hide_phone")
        public String hidePhone;//隐私号
        public String ext;
        /**
         * Same flag as getIsShowCallback, exposed as a boolean: 0 gives false, anything else gives
         * true.
         */
        public boolean getIs_show_callback() {

            return isShowCallback == 0 ? false : true ;
        }
        /**
         * ivr_phone and the other untagged Result fields map by their own names; Java allows a
         * field to be declared after the getter that reads it.
         */
        public String getIvrPhone() {
            return ivr_phone;
        }

        public String ivr_phone;
        public String getHide_phone() {
            return hidePhone;
        }

        /**
         * setHide_phone and setHidePhone both write hidePhone, so either name updates the value
         * that both getters return.
         */
        public void setHide_phone(String hide_phone) {
            this.hidePhone = hide_phone;
        }
        public JumpContent getJump_content() {
            return jump_content;
        }
        public void setJump_content(JumpContent jump_content) {
            this.jump_content = jump_content;
        }
        /**
         * need_jump is a primitive, so it reads 0 when the reply omits the key.
         */
        public int getNeed_jump() {
            return need_jump;
        }
        public void setNeed_jump(int need_jump) {
            this.need_jump = need_jump;
        }
        /**
         * Filled from the jump_content key and left null when the reply lacks it, so
         * getJump_content can return null.
         */
        public JumpContent jump_content;
        public int need_jump;
        public String caller_phone;
        public String getCallerPhone() {
            return caller_phone;
        }
        public void setCallerPhone(String callerPhone) {
            this.caller_phone = callerPhone;
        }
        /**
         * total_price, pay_params and order_id have getters but no setters; outside Gson they
         * change only through the public fields.
         */
        public String total_price;
        public String getTotalPrice() {
            return total_price;
        }

        public String pay_params;
        public String order_id;

        public String getPayParams() {
            return pay_params;
        }

        public String getOrderId() {
            return order_id;
        }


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

        /**
         * Boolean view of isShowSkipoption with the same zero-is-false rule as
         * getIs_show_callback; take care not to confuse it with the int getter
         * getIsShowSkipoption.
         */
        public boolean isShowSkipoption() {
            return isShowSkipoption == 0 ? false : true ;
        }
        public String getHidePhone() {
            return hidePhone;
        }
        public void setHidePhone(String hidePhone) {
            this.hidePhone = hidePhone;
        }
        /**
         * Binds the token and ceshiyixia keys when a JSON object is decoded into it directly;
         * riskExt above stays a plain string.
         */
        public static class RiskExt {
            @SerializedName("token")
            public String token;
            @SerializedName("ceshiyixia")
            public String ceshiyixia;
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
        /**
         * ext has no annotation, so it reads the JSON key ext and is null when absent.
         */
        public String getExt() {
            return ext;
        }
    }

    /**
     * Untagged, so the JSON keys are the field names jump_type, jump_title, jump_type_value and
     * item; a missing key leaves jump_type at 0 and the others null.
     */
    public static class JumpContent {
        public int jump_type;
        public String jump_title;
        public String jump_type_value;
        public List<String> item;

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
        /**
         * Returns the list instance Gson built rather than a copy, so it may be null and edits
         * through it change the model.
         */
        public List<String> getItem() {
            return item;
        }
        public void setItem(List<String> item) {
            this.item = item;
        }
    }
}
