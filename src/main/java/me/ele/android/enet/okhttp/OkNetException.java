/*
 * Business network exception that also keeps the HTTP response headers for lookup by name.
 */
package me.ele.android.enet.okhttp;

import me.ele.android.enet.biz.BizNetException;
import me.ele.android.enet.biz.ErrorBody;

import okhttp3.Headers;

/**
 * 1.增加header的处理
 */
class OkNetException extends BizNetException {
    private Headers headers;

    OkNetException(int code, ErrorBody error, Headers headers) {
        super(code, error);
        this.headers = headers;
    }

    @Override
    public String getHeader(String name) {
        return headers != null ? headers.get(name) : "";
    }
}
