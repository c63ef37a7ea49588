/*
 * Holds the message codes and a single static Handler slot through which data loading reports back
 * to the UI: OMBasicFragment registers its handler here and switches on these codes. Completion
 * and failure codes come in pairs, one pair per kind of request.
 */
package com.baidu.iwm.wmopm;

import android.os.Handler;

/**
 * 文件描述：用于通知刷新各UI页面用的Handler类
 */
public class HandlerHelper {

    public static final int MSG_REFRESH_LOCATION_COMPLETE = 0x01;
    public static final int MSG_REFRESH_LOCATION_FAIL = 0x02;

    public static final int MSG_REFRESH_PASS_COMPLETE = 0x03;
    public static final int MSG_REFRESH_PASS_FAIL = 0x04;

    public static final int MSG_REQUEST_COOKIE_PASS_COMPLETE = 0x05;
    public static final int MSG_REQUEST_COOKIE_PASS_FAIL = 0x06;

    public static final int MSG_REQUEST_NETWORK_BY_STOKEN_COMPLETE = 0x07;
    public static final int MSG_REQUEST_NETWORK_BY_STOKEN_FAIL = 0x08;

    private static HandlerHelper mHelper = new HandlerHelper();
    /**
     * Static, so only one handler is registered at a time; each setOMHandler call replaces the
     * previous one.
     */
    private static Handler OMHandler;

    public static HandlerHelper getInstance() {
        if (mHelper == null) {
            mHelper = new HandlerHelper();
        }
        return mHelper;
    }

    private HandlerHelper() {

    }

    public static void setOMHandler(Handler handler) {
        OMHandler = handler;
    }

    public static Handler getOMHandler() {
        return OMHandler;
    }

}
