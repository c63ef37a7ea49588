package com.taobao.android.pissarro.adaptive.network;

/** The answer of a gateway call: HTTP status, the gateway's code and message, and the body. */
public class Response {
    private int statusCode;
    private String errorCode;
    private String errorMsg;
    private String data;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
