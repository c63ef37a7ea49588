/*
 * Answers the four user bridge methods by handing each to a protected hook. isLogin and
 * getUserInfo go to abstract overloads every subclass must supply, and getUserInfo asks isLogin
 * first. login and logout go to doLogin and doLogout, whose BridgeCallback overloads pass the
 * callback on to the `a` overloads when it is also an `a`. A subclass can override either
 * overload; if it overrides neither, each call fails with NOT_SUPPORTED.
 */
package com.taobao.windmill.api.basic.user;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.a;

import java.util.HashMap;
import java.util.Map;

/**
 * The user API of mini programs (login, isLogin, logout, getUserInfo) over the host's account
 * service, which each host's subclass reaches. A subclass takes the answer channel either as
 * BridgeCallback or under its short name a.
 */
public abstract class AbstractUserBridge extends JSBridge {

    @JSBridgeMethod(isSync = true)
    public void login(Map<String, Object> options, BridgeCallback callback) {
        doLogin(options, callback);
    }

    @JSBridgeMethod
    public void isLogin(Map<String, Object> options, BridgeCallback callback) {
        Map<String, Object> result = new HashMap<>();
        // Calls the abstract isLogin(options), which differs from this bridge method only by its
        // parameters.
        result.put("isLogin", isLogin(options));
        callback.success(result);
    }

    @JSBridgeMethod(isSync = true)
    public void logout(Map<String, Object> options, BridgeCallback callback) {
        doLogout(options, callback);
    }

    @JSBridgeMethod
    public void getUserInfo(Map<String, Object> options, BridgeCallback callback) {
        // Without a login the subclass is never asked for user info, and the caller gets
        // NO_PERMISSION.
        if (!isLogin(options)) {
            callback.failure(Status.NO_PERMISSION, "not logged in");
            return;
        }
        // The subclass's JSONObject goes to the callback as returned.
        callback.success(getUserInfo(options));
    }

    protected void doLogin(@Nullable Map<String, Object> options, BridgeCallback callback) {
        // Overriding this overload in a subclass skips this cast check entirely.
        if (callback instanceof a) {
            doLogin(options, (a) callback);
        } else {
            callback.failure(Status.NOT_SUPPORTED);
        }
    }

    protected void doLogin(@Nullable Map<String, Object> options, a callback) {
        // Default for a subclass that overrides neither doLogin overload.
        callback.failure(Status.NOT_SUPPORTED);
    }

    protected void doLogout(@Nullable Map<String, Object> options, BridgeCallback callback) {
        // Same cast check as in doLogin, for logout.
        if (callback instanceof a) {
            doLogout(options, (a) callback);
        } else {
            callback.failure(Status.NOT_SUPPORTED);
        }
    }

    protected void doLogout(@Nullable Map<String, Object> options, a callback) {
        callback.failure(Status.NOT_SUPPORTED);
    }

    protected abstract boolean isLogin(@Nullable Map<String, Object> options);

    protected abstract JSONObject getUserInfo(@Nullable Map<String, Object> options);
}
