/*
 * Request body for an Alipay signing call, built as a string map whose keys are filled once in the
 * constructor from an Operation and two ids.
 */
package me.ele.pay.model.alipaySign;

import java.util.HashMap;

import me.ele.pay.thirdparty.AlipayPay;

public class AlipaySignRequest extends HashMap<String, String> {

    /**
     * Each constant carries the lowercase string that is sent as the operation value.
     */
    public enum Operation {

        QUERY("query"),
        OPEN("open"),
        CLOSE("close");

        private String value;

        Operation(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public AlipaySignRequest(Operation operation, String merchantId, String userId) {
        put("operation", operation.getValue());
        put("merchantId", merchantId);
        put("userId", userId);
        put("source", "APP");
        // The callback scheme is the provider authority followed by "://sign", so it is read from
        // AlipayPay each time a request is built.
        put("appScheme", AlipayPay.getProviderAuthority() + "://sign");
    }
}
