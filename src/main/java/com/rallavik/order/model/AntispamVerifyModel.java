/*
 * Gathers what a verification step needs to show (title, description, phone numbers, button texts,
 * callback and skip options, risk data) from either a booking response or a cashier pay response,
 * so one screen can serve both flows. Each constructor copies the error fields first and the rest
 * only when the response has a result. With no result the texts stay null and both show flags stay
 * 0, so isShowCallback and isShowSkipoption are false. Only the cashier path sets orderId.
 */
package com.rallavik.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AntispamVerifyModel{
    @SerializedName("error_no")
    private int errorNo;
    @SerializedName("error_msg")
    private String errorMsg;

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
     * Map returned when the user skips; the booking constructor keeps the very map held by the
     * booking result rather than a copy.
     */
    @SerializedName("skipoption_return_key")
    private HashMap<Object, Object> skipReturnInfo;

    @SerializedName("risk_ext")
    private String riskExt;

    @SerializedName("hide_phone")
    private String hidePhone;

    /**
     * Has no JSON key; set only from a cashier pay result and null on the booking path.
     */
    private String orderId;



    /**
     * A null argument throws NullPointerException at the first getter call.
     */
    public AntispamVerifyModel(BookTaskModel bookTaskModel){
        errorNo = bookTaskModel.getErrorNo();
        errorMsg = bookTaskModel.getErrorMsg();
        BookTaskModel.Result bookTaskResult = bookTaskModel.getResult();
        if(bookTaskResult != null){
            title = bookTaskResult.getTitle();
            description = bookTaskResult.getDescription();
            userPhone = bookTaskResult.getUserPhone();
            sendCodeButtonDesc = bookTaskResult.getSendCodeButtonDesc();
            confirmButtonDesc = bookTaskResult.getConfirmButtonDesc();
            isShowCallback = bookTaskResult.getIsShowCallback();
            callbackDesc = bookTaskResult.getCallbackDesc();
            callbackPhone = bookTaskResult.getCallbackPhone();
            isShowSkipoption = bookTaskResult.getIsShowSkipoption();
            skipoptionDesc = bookTaskResult.getSkipoptionDesc();
            skipReturnInfo = bookTaskResult.getSkipReturnInfo();
            riskExt = bookTaskResult.getRiskExt();
            hidePhone = bookTaskResult.getHidePhone();
        }
    }

    public AntispamVerifyModel(CashierPayModel bookTaskModel){
        // Uses the integer form of the cashier error code so both paths store errorNo as an int.
        errorNo = bookTaskModel.getErrorNoInt();
        errorMsg = bookTaskModel.getErrorMsg();
        CashierPayModel.Result bookTaskResult = bookTaskModel.getResult();
        if(bookTaskResult != null){
            orderId = bookTaskResult.getOrder_id();
            title = bookTaskResult.getTitle();
            description = bookTaskResult.getDescription();
            userPhone = bookTaskResult.getUserPhone();
            sendCodeButtonDesc = bookTaskResult.getSendCodeButtonDesc();
            confirmButtonDesc = bookTaskResult.getConfirmButtonDesc();
            isShowCallback = bookTaskResult.getIsShowCallback();
            callbackDesc = bookTaskResult.getCallbackDesc();
            callbackPhone = bookTaskResult.getCallbackPhone();
            isShowSkipoption = bookTaskResult.getIsShowSkipoption();
            skipoptionDesc = bookTaskResult.getSkipoptionDesc();
            skipReturnInfo = bookTaskResult.getSkipReturnInfo();
            riskExt = bookTaskResult.getRiskExt();
            hidePhone = bookTaskResult.getHidePhone();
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
     * Any nonzero value counts as shown, not just 1.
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
