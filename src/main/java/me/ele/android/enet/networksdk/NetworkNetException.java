/*
 * BizNetException for HTTP error replies that keeps the response headers so they can be looked up
 * by name.
 */
package me.ele.android.enet.networksdk;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import me.ele.android.enet.biz.BizNetException;
import me.ele.android.enet.biz.ErrorBody;

class NetworkNetException extends BizNetException {

    private Map<String, List<String>> headers;

    NetworkNetException(int code, ErrorBody errorBody, Map<String, List<String>> headers) {
        super(code, errorBody);
        this.headers = headers;
    }

    @Override
    public String getHeader(String headerName) {
        // Returns "" for null headers or an absent name; several values are joined with no
        // separator, e.g. [a, b] gives ab.
        String result = "";
        if (headers != null) {
            List<String> headerValue = headers.get(headerName);
            if (headerValue != null) {
                result = TextUtils.join("", headerValue);
            }
        }
        return result;
    }

}
