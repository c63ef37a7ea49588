/*
 * Builds the body of a pay token request as a string-keyed map, filled once in the constructor,
 * with a fixed token type and account type 1.
 */
package me.ele.pay.model.token;

import java.util.HashMap;

public class TokenRequest extends HashMap<String, Object> {

    public TokenRequest(String merchantId, String orderNo, String userId, String partnerId) {
        put("busiOrderNo", orderNo);
        put("requestId", merchantId);
        put("partnerId", partnerId);
        put("requestUid", userId);
        put("tokenType", "PAY_TOKEN");
        put("accountType", 1);
    }
}
