/*
 * Holds the token field that the user-token RPC response is mapped into.
 */
package com.taobao.windmill.api.alibaba.ucc;

public class UserTokenResponse {
    public String token;
}
