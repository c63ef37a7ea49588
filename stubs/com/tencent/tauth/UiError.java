package com.tencent.tauth;

/** Stand-in for the QQ open SDK's error: code a, message b, detail c. */
public class UiError {
    public int a;
    public String b;
    public String c;

    public UiError(int code, String message, String detail) {
        this.a = code;
        this.b = message;
        this.c = detail;
    }
}
