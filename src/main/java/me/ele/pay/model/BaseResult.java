/*
 * Base for response models parsed with Gson, holding a success flag, a result code and two message
 * strings; AlipaySignResponse and PayOrder extend it.
 */
package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

public class BaseResult {

    @SerializedName("resultMsg")
    String resultMsg;

    @SerializedName("resultDesc")
    String resultDesc;

    @SerializedName("success")
    boolean success;

    @SerializedName("resultCode")
    String resultCode;

    public boolean isSuccess() {
        return success;
    }

    /**
     * True only when resultCode equals the literal "000000". A null code gives false, because
     * equals is called on the constant.
     */
    public boolean isResultCodeOk() {
        return "000000".equals(resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
