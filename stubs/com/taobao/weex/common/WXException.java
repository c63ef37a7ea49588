package com.taobao.weex.common;

/** Stand-in for the Weex SDK's checked error (the engine is not rebuilt). */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
