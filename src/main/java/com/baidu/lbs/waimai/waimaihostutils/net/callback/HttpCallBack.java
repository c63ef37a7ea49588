package com.baidu.lbs.waimai.waimaihostutils.net.callback;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

/**
 * Callback of an HttpTask: onStart before the request, then onSuccess with the parsed task or
 * onException with the kind of failure. HttpTask posts each call to the main looper.
 */
public interface HttpCallBack {

    void onStart(HttpTask task);

    void onSuccess(HttpTask task);

    void onException(HttpTask task, EXCEPTION_TYPE type, Exception e);

    enum EXCEPTION_TYPE {
        EXCEPTION_IO,
        EXCEPTION_IO_UNEXPECTED_CODE,
        EXCEPTION_SOCKET_TIMEOUT,
        EXCEPTION_DISCONNECTED_NET,
        EXCEPTION_UNKNOWN_HOST,
        EXCEPTION_CODE_APPLAYER,
        EXCEPTION_PROCESS_RESPONSE,
        EXCEPTION_JSON_IO,
        EXCEPTION_JSON_SYNTAX,
        EXCEPTION_COOKIE,
        EXCEPTION_FRESCO_REQUEST,
        EXCEPTION_UNKNOW;

        /** The code that the exception report sends for this kind. */
        public int getIndex() {
            return ordinal();
        }
    }
}
