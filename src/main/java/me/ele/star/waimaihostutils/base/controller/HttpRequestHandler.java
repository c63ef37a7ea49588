/*
 * Contract for one network request: report its type, build an HttpTask from a callback and a time
 * value in milliseconds, parse the server reply from a stream or a string, and supply an error
 * listener.
 */
package me.ele.star.waimaihostutils.base.controller;

import app.network.ErrorListener2;
import app.network.HttpTask;

import java.io.InputStream;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public interface HttpRequestHandler {
    int TYPE_LOAD_INIT = 1;
    int TYPE_LOAD_NEXT = 2;
    int TYPE_REFRESH = 3;
    int TYPE_POST = 4;
    int TYPE_GET_INFO = 5;
    int TYPE_DELETE = 6;
    int TYPE_UPLOAD = 7;
    int TYPE_SEARCH = 8;
    int TYPE_SUBMIT = 9;
    int TYPE_OTHER = 10;

    int PAGE_SIZE_20 = 20;
    int PAGE_SIZE_30 = 30;

    /**
     * STATE_ values 5 to 10 share numbers with TYPE_GET_INFO through TYPE_OTHER, so a state and a
     * request type must never be compared with each other.
     */
    int STATE_IDLE = 5;
    int STATE_LOADING = 6;
    int STATE_LOADED = 7;
    int STATE_FAILED = 8;
    int STATE_EMPTY = 9;
    int STATE_DONE = 10;

    /**
     * SIZE_20 and SIZE_30 equal PAGE_SIZE_20 and PAGE_SIZE_30.
     */
    int SIZE_20 = 20;
    int SIZE_30 = 30;

    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_103 = 103;
    int CODE_201 = 201;

    /** 网络请求类型 */
    int getRequestType();

    HttpTask getHttpTask(HttpCallBack callBack, long milliseconds);

    /** 处理服务器返回值 */
    void handleHttpResult(InputStream result) throws Exception;

    /** 处理服务器返回值 */
    void handleHttpResult(String all) throws Exception;

    /** 刷新回调接口 */
    ErrorListener2 getRefreshCallBack();

    long startRefreshPage();
}
