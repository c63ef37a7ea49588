/*
 * Maps the HttpClient request call onto the abstract a(url, options, listener), so an implementer
 * writes only a. request passes a null listener, or one that already is an a, straight through;
 * any other listener is wrapped in an a whose callbacks forward to it.
 */
package com.taobao.windmill.service;

import java.util.List;
import java.util.Map;

/**
 * The container's HTTP service (HttpClient) under its short name: a(url, options, listener)
 * stands for request.
 */
public interface h extends HttpClient {

    /** The listener of one request under its short name. */
    interface a extends HttpClient.HttpListener {
    }

    void a(String url, Map<String, String> options, a listener);

    @Override
    default void request(String url, Map<String, String> options, final HttpListener httpListener) {
        // A null listener is passed on as null. A listener that already is an a goes through
        // unwrapped, so it is never wrapped twice.
        if (httpListener == null || httpListener instanceof a) {
            a(url, options, (a) httpListener);
            return;
        }
        // Each of the wrapper's four callbacks calls the captured listener with the same
        // arguments.
        a(url, options, new a() {
            @Override
            public void onHttpStart() {
                httpListener.onHttpStart();
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
                httpListener.onHttpResponseProgress(loadedLength);
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
                httpListener.onHeadersReceived(statusCode, headers);
            }

            @Override
            public void onHttpFinish(String url, byte[] bytes) {
                httpListener.onHttpFinish(url, bytes);
            }
        });
    }
}
