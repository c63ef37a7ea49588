/*
 * Implements login, logout, login check and user info for the user bridge on top of the Login API.
 * doLogin answers its callback later: it registers a LoginReceiver that holds that callback and
 * then starts the login flow, and the receiver replies once a matching login broadcast arrives.
 * The receiver unregisters itself on each outcome it handles. Logout answers at once, and the
 * login check and user info read the current Login state directly.
 */
package com.taobao.windmill.api.alibaba.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.api.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.windmill.api.basic.user.AbstractUserBridge;
import com.taobao.windmill.module.base.BridgeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口
 */
public class AlibabaUserBridge extends AbstractUserBridge {

    @Override
    protected void doLogin(@Nullable Map<String, Object> options, BridgeCallback callback) {
        // Each call gets its own receiver, so each login attempt answers only its own callback;
        // registering before Login.login lets broadcasts from this attempt reach it.
        final LoginReceiver loginReceiver = new LoginReceiver(callback);
        LoginBroadcastHelper.registerLoginReceiver(callback.getContext(), loginReceiver);
        Login.login(true);
    }

    @Override
    protected boolean isLogin(@Nullable Map<String, Object> options) {
        // Only a non-null session id counts as logged in, so an empty id would still count.
        return Login.getSid() != null;
    }

    @Override
    protected void doLogout(@Nullable Map<String, Object> options, BridgeCallback callback) {
        Login.logout(false);
        // The callback gets an empty map right after the logout call, without waiting for a logout
        // broadcast.
        callback.success(new HashMap<>());
    }

    @Override
    protected JSONObject getUserInfo(@Nullable Map<String, Object> options) {
        JSONObject info = new JSONObject();
        // Both values come straight from Login and can be null when no user is logged in.
        info.put("nick", Login.getNick());
        info.put("userId", Login.getUserId());
        return info;
    }

    /**
     * Lives only for one login attempt and relays its broadcast outcome to the stored callback.
     */
    private static class LoginReceiver extends BroadcastReceiver {
        private  BridgeCallback callback;

        LoginReceiver(BridgeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // The action string must match a LoginAction constant name exactly for valueOf to
            // resolve it.
            LoginAction loginAction = LoginAction.valueOf(action);
            switch (loginAction) {
                case NOTIFY_LOGIN_SUCCESS: {
                    // Unregistering first means a later broadcast cannot answer this callback a
                    // second time.
                    LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                    // Success payload has the shape {status: "success", info: {nick, userId}},
                    // read from Login after the login has completed.
                    Map<String, Object> result = new HashMap<>();
                    result.put("status", "success");
                    Map<String, Object> info = new HashMap<>();
                    String nick = Login.getNick();
                    String userId = Login.getUserId();
                    info.put("nick", nick);
                    info.put("userId", userId);
                    result.put("info", info);
                    if (callback != null) {
                        callback.success(result);
                    }
                }
                break;
                case NOTIFY_LOGOUT: {
                    // A logout broadcast also ends the attempt, reported as success but with no
                    // info map.
                    LoginBroadcastHelper.unregisterLoginReceiver(callback.getContext(), this);
                    Map<String, Object> result = new HashMap<>();
                    result.put("status", "success");
                    if (callback != null) {
                        callback.success(result);
                    }
                }
                break;
                // Failure and cancel share one branch, and both reach callback.error with status
                // "failed".
                case NOTIFY_LOGIN_FAILED:
                case NOTIFY_LOGIN_CANCEL: {
                    LoginBroadcastHelper.unregisterLoginReceiver(callback.getContext(), this);
                    Map<String, Object> result = new HashMap<>();
                    result.put("status", "failed");
                    if (callback != null) {
                        callback.error(result);
                    }
                }
                break;
                // Other actions are ignored, and the receiver stays registered and keeps waiting.
                default:
                    break;
            }
        }
    }
}
