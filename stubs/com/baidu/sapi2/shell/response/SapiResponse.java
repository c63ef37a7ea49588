package com.baidu.sapi2.shell.response;

/**
 * Stand-in for the passport SDK's older response (com.baidu.sapi2.shell.response).
 */
public class SapiResponse {
    public int errorCode;
    public String errorMsg;
}
