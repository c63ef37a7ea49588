package com.baidu.sapi2.result;

/**
 * Stand-in for the passport SDK's user-info result (com.baidu.sapi2.result).
 */
public class GetUserInfoResult extends SapiResult {
    public String uid;
    public String username;
    public String displayname;
    public String secureMobile;
    public String secureEmail;
    public String portrait;
    public String portraitSign;
    public boolean isInitialPortrait;
    public boolean havePwd;
    public boolean incompleteUser;
}
