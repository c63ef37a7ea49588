package com.taobao.windmill.bundle.wopc.common;

import com.alibaba.fastjson.JSONObject;

/**
 * Errors of the open-platform checks (app key, licence, authorisation): each type has the code a
 * mini program sees and a default message.
 */
public class WopcError {

    public enum ErrorType {
        PARAM_ERROR("PARAM_ERROR", "Invalid parameters"),
        COMMON_ERROR("COMMON_ERROR", "Request failed"),
        NO_APP_KEY("NO_APP_KEY", "The mini program has no app key"),
        NO_LICENSE("NO_LICENSE", "The mini program is not licensed for this API"),
        LICENSE_NET_ERROR("LICENSE_NET_ERROR", "The licence could not be fetched"),
        AUTHINFO_NET_ERROR("AUTHINFO_NET_ERROR", "The authorisation could not be fetched"),
        TOKEN_NET_ERROR("TOKEN_NET_ERROR", "The access token could not be fetched"),
        UNSUPPORTED_API("UNSUPPORTED_API", "The API is not supported"),
        USER_CANCEL("USER_CANCEL", "Cancelled by the user");

        public final String errorCode;
        public final String errorMsg;

        ErrorType(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        /** The error as a mini program receives it: {"error": code, "errorMessage": message}. */
        public JSONObject toJson() {
            return buildErrorJson(errorCode, errorMsg);
        }
    }

    /** An error as a mini program receives it: {"error": code, "errorMessage": message}. */
    public static JSONObject buildErrorJson(String errorCode, String errorMsg) {
        JSONObject json = new JSONObject();
        json.put("error", errorCode);
        json.put("errorMessage", errorMsg);
        return json;
    }
}
