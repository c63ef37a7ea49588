package com.taobao.windmill.service;

import java.util.Map;

/**
 * The default HTTP service (HttpServiceImpl) under its short name, for hosts that send some
 * requests their own way.
 */
public class af extends HttpServiceImpl implements h {

    @Override
    public void a(String url, Map<String, String> options, h.a listener) {
        super.request(url, options, listener);
    }

    @Override
    public void request(String url, Map<String, String> options, HttpListener httpListener) {
        h.super.request(url, options, httpListener);
    }
}
