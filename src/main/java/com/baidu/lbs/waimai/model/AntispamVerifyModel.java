/*
 * Gathers the fields needed to show a verification prompt into one shape, taking them from either
 * a BookTaskModel or a CashierPayModel result. These cover title, description, phone, button
 * texts, callback and skip options, and risk data. Both constructors copy the error number and
 * message first and the rest only when a result is present; only the cashier path sets orderId.
 * The Gson annotations let the same class map directly from JSON keys. The int flags are exposed
 * as booleans, where any non-zero value means show.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.CashierPayModel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AntispamVerifyModel {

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
    /**
     * Stays 0 when absent. isShowCallback() treats any non-zero value, such as 2, as true.
     */
    @SerializedName("is_show_callback")
    private int isShowCallback = 0;
    @SerializedName("callback_desc")
    private String callbackDesc;
    @SerializedName("callback_phone")
    private String callbackPhone;
    /**
     * Same rule as the callback flag: non-zero means the skip option is shown.
     */
    @SerializedName("is_show_skipoption")
    private int isShowSkipoption = 0;
    @SerializedName("skipoption_desc")
    private String skipoptionDesc;
    /**
     * Stored as the reference the source getter returns, without copying; for BookTaskModel that
     * is the result's own map.
     */
    @SerializedName("skipoption_return_key")
    private HashMap<Object, Object> skipReturnInfo;

    @SerializedName("risk_ext")
    private String riskExt;
    @SerializedName("hide_phone")
    private String hidePhone;

    private String orderId;

    /**
     * With a null result, only errorNo and errorMsg are set; the strings stay null and both flags
     * stay 0. model itself must not be null.
     */
    public AntispamVerifyModel(BookTaskModel model) {
        this.errorNo = model.getErrorNo();
        this.errorMsg = model.getErrorMsg();

        BookTaskModel.Result resultModel = model.getResult();
        if (resultModel != null) {
            this.title = resultModel.getTitle();
            this.description = resultModel.getDescription();
            this.userPhone = resultModel.getUserPhone();
            this.sendCodeButtonDesc = resultModel.getSendCodeButtonDesc();
            this.confirmButtonDesc = resultModel.getConfirmButtonDesc();
            this.isShowCallback = resultModel.getIsShowCallback();
            this.callbackDesc = resultModel.getCallbackDesc();
            this.callbackPhone = resultModel.getCallbackPhone();
            this.isShowSkipoption = resultModel.getIsShowSkipoption();
            this.skipoptionDesc = resultModel.getSkipoptionDesc();
            this.skipReturnInfo = resultModel.getSkipReturnInfo();
            this.riskExt = resultModel.getRiskExt();
            this.hidePhone = resultModel.getHidePhone();
        }
    }

    /**
     * Mirrors the BookTaskModel constructor field for field, plus orderId. The error number comes
     * from getErrorNoInt.
     */
    public AntispamVerifyModel(CashierPayModel model) {
        this.errorNo = model.getErrorNoInt();
        this.errorMsg = model.getErrorMsg();

        CashierPayModel.Result resultModel = model.getResult();
        if (resultModel != null) {
            this.orderId = resultModel.getOrder_id();
            this.title = resultModel.getTitle();
            this.description = resultModel.getDescription();
            this.userPhone = resultModel.getUserPhone();
            this.sendCodeButtonDesc = resultModel.getSendCodeButtonDesc();
            this.confirmButtonDesc = resultModel.getConfirmButtonDesc();
            this.isShowCallback = resultModel.getIsShowCallback();
            this.callbackDesc = resultModel.getCallbackDesc();
            this.callbackPhone = resultModel.getCallbackPhone();
            this.isShowSkipoption = resultModel.getIsShowSkipoption();
            this.skipoptionDesc = resultModel.getSkipoptionDesc();
            this.skipReturnInfo = resultModel.getSkipReturnInfo();
            this.riskExt = resultModel.getRiskExt();
            this.hidePhone = resultModel.getHidePhone();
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
     * Example: a stored 2 returns true, and 0 returns false.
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
