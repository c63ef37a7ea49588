package com.coloros.mcssdk.callback;

import java.util.List;

import app.network.PushResult;

/**
 * Stand-in for the OPPO push SDK's callback (com.coloros.mcssdk.callback), not served, under the
 * names its callers give its methods: a(int, String) is the register result, b(int, list) the
 * set-alias result, a(int, list) the aliases read back; the others report tags, accounts,
 * notification and push states.
 */
public interface PushCallback {
    void a(int code, List<PushResult> list);

    void b(int code, List<PushResult> list);

    void c(int code, List<PushResult> list);

    void d(int code, List<PushResult> list);

    void a(int code, String registerId);

    void b(int code, String value);

    void a(int code, int status);

    void b(int code, int status);

    void e(int code, List<PushResult> list);

    void f(int code, List<PushResult> list);

    void a(int code);

    void g(int code, List<PushResult> list);

    void h(int code, List<PushResult> list);

    void i(int code, List<PushResult> list);
}
