/*
 * Declares a callback-based HTTP request. HttpListener receives the start, response progress, the
 * status code with headers, and the finish with the body bytes.
 */
package com.taobao.windmill.service;

import java.util.List;
import java.util.Map;

public interface HttpClient {
    void request(String url, Map<String, String> options, HttpListener httpListener);

    interface HttpListener {
        void onHttpStart();

        void onHttpResponseProgress(int loadedLength);

        void onHeadersReceived(int statusCode, Map<String, List<String>> headers);

        void onHttpFinish(String url, byte[] bytes);
    }
}
