/*
 * Gathers everything an anti-spam verification step shows (texts, phone numbers, callback and skip
 * options, risk data) into one model. The data comes from either a booking task result or a
 * cashier pay result. Both constructors copy the error number and message first, then copy the
 * result fields only when a result object exists. Field names carry Gson @SerializedName keys, so
 * the same shape maps to JSON. The two int flags are read through boolean getters.
 */
package me.ele.star.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AntispamVerifyModel {

    @SerializedName("error_no")
    public int errorNo;
    @SerializedName("error_msg")
    public String errorMsg;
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
     * Kept as an int; isShowCallback() treats any nonzero value as shown, and it stays 0 when the
     * constructor finds no result.
     */
    @SerializedName("is_show_callback")
    public int isShowCallback = 0;
    @SerializedName("callback_desc")
    public String callbackDesc;
    @SerializedName("callback_phone")
    public String callbackPhone;
    @SerializedName("is_show_skipoption")
    public int isShowSkipoption = 0;
    @SerializedName("skipoption_desc")
    public String skipoptionDesc;
    /**
     * Stored under the JSON key skipoption_return_key; the getter hands back this same map object,
     * so changes made by a caller are visible through the model.
     */
    @SerializedName("skipoption_return_key")
    public HashMap<Object, Object> skipReturnInfo;
    @SerializedName("risk_ext")
    public String riskExt;
    @SerializedName("hide_phone")
    public String hidePhone;
    public String orderId;

    /**
     * Booking path: orderId is never filled here and remains null.
     */
    public AntispamVerifyModel(BookTaskModel bookTaskModel) {
        errorNo = bookTaskModel.getErrorNo();
        errorMsg = bookTaskModel.getErrorMsg();
        BookTaskModel.Result result = bookTaskModel.getResult();
        // Without a result only errorNo and errorMsg are set; strings stay null and both flags
        // stay 0.
        if (result != null) {
            this.title = result.getTitle();
            this.description = result.getDescription();
            this.userPhone = result.getUserPhone();
            this.sendCodeButtonDesc = result.getSendCodeButtonDesc();
            this.confirmButtonDesc = result.getConfirmButtonDesc();
            this.isShowCallback = result.getIsShowCallback();
            this.callbackDesc = result.getCallbackDesc();
            this.callbackPhone = result.getCallbackPhone();
            this.isShowSkipoption = result.getIsShowSkipoption();
            this.skipoptionDesc = result.getSkipoptionDesc();
            this.skipReturnInfo = result.getSkipReturnInfo();
            this.riskExt = result.getRiskExt();
            this.hidePhone = result.getHidePhone();
        }
    }

    public AntispamVerifyModel(CashierPayModel cashierPayModel) {
        // Uses the cashier model's int form of the error number, since errorNo is an int field.
        errorNo = cashierPayModel.getErrorNoInt();
        errorMsg = cashierPayModel.getErrorMsg();
        CashierPayModel.Result result = cashierPayModel.getResult();
        if (result != null) {
            this.orderId = result.getOrder_id();
            this.title = result.getTitle();
            this.description = result.getDescription();
            this.userPhone = result.getUserPhone();
            this.sendCodeButtonDesc = result.getSendCodeButtonDesc();
            this.confirmButtonDesc = result.getConfirmButtonDesc();
            this.isShowCallback = result.getIsShowCallback();
            this.callbackDesc = result.getCallbackDesc();
            this.callbackPhone = result.getCallbackPhone();
            this.isShowSkipoption = result.getIsShowSkipoption();
            this.skipoptionDesc = result.getSkipoptionDesc();
            this.skipReturnInfo = result.getSkipReturnInfo();
            this.riskExt = result.getRiskExt();
            this.hidePhone = result.getHidePhone();
        }
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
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
     * Any nonzero value counts, so 1 and 2 both show the callback option.
     */
    public boolean isShowCallback() {
        return isShowCallback != 0;
    }

    public String getCallbackDesc() {
        return callbackDesc;
    }

    public String getCallbackPhone() {
        return callbackPhone;
    }

    /**
     * Same nonzero rule as isShowCallback(), applied to the skip option.
     */
    public boolean isShowSkipoption() {
        return isShowSkipoption != 0;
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

    public String getOrderId() {
        return orderId;
    }
}
