/*
 * Gson response to an Alipay signing call. It adds a nested result object to the envelope fields
 * inherited from BaseResult.
 */
package me.ele.pay.model.alipaySign;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.model.BaseResult;

public class AlipaySignResponse extends BaseResult {

    @SerializedName("resultData")
    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Its success flag is separate from the inherited BaseResult.isSuccess, so callers may need to
     * check both. enabled and redirectUrl describe the signing state after the operation.
     */
    public static class ResultData {

        @SerializedName("operation")
        private String operation;

        @SerializedName("success")
        private boolean success;

        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("redirectUrl")
        private String redirectUrl;

        public boolean isSuccess() {
            return success;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getOperation() {
            return operation;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
