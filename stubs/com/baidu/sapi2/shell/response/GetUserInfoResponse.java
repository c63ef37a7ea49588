package com.baidu.sapi2.shell.response;

/**
 * Stand-in for the passport SDK's older user-info response (com.baidu.sapi2.shell.response).
 */
public class GetUserInfoResponse extends SapiResponse {
    public String uid;
    public String username;
    public String displayname;
    public String secureMobile;
    public String secureEmail;
    public String portrait;
}
