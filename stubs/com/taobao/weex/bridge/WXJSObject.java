package com.taobao.weex.bridge;

/** Stand-in for the Weex SDK's value handed to the JS engine: a type tag and data, with an optional key. */
public class WXJSObject {
    public int type;
    public Object data;
    public String key;

    public WXJSObject(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public WXJSObject(Object data) {
        this.data = data;
    }
}
