/*
 * Connects the mini-app user API to the app's LoginManager: login and logout replies wait until
 * LoginManager fires the matching callback, while login state and user info are read straight from
 * it.
 */
package me.ele.android.windrunner.apiimpl;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.user.AbstractUserBridge;
import com.taobao.windmill.module.base.Status;

import app.network.LoginManager;

import me.ele.android.windrunner.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 用户信息桥接
 */
public class MiniUserBriddge extends AbstractUserBridge {

    private LoginManager userService;

    public MiniUserBriddge() {
        this.userService = ServiceRegistry.get(LoginManager.class);
    }

    @Override
    protected void doLogin(@Nullable Map<String, Object> map, final com.taobao.windmill.module.base.a i) {
        // Each call registers another callback, and the reply to i is sent only when LoginManager
        // reports a login or a cancel.
        userService.addLoginCallback(new LoginManager.LoginCallback() {
            @Override
            public void onLogin(LoginManager.Account account) {
                Map<String, Object> result = new HashMap<>();

                HashMap<String, Object> info = new HashMap<>();
                // Both nick and userId carry the account's user id, inside info and again at the
                // top level.
                info.put("nick", account.getUserId());
                info.put("userId", account.getUserId());

                result.put("status", "success");
                result.put("info", info);
                result.put("nick", account.getUserId());
                result.put("userId", account.getUserId());

                i.a(result);
            }

            @Override
            public void onCancel() {
                // A cancel is reported with a null Status instead of a result map.
                i.a((Status) null);
            }
        });
    }

    @Override
    protected boolean isLogin(@Nullable Map<String, Object> map) {
        return userService.isLoggedIn();
    }

    @Override
    protected void doLogout(@Nullable Map<String, Object> map, final com.taobao.windmill.module.base.a i) {
        userService.addLogoutCallback(new LoginManager.LogoutCallback() {
            @Override
            public void onLogout() {
                // Logout carries no data, so an empty map is sent.
                i.a(new HashMap<String, Object>());
            }
        });
    }

    @Override
    protected JSONObject getUserInfo(@Nullable Map<String, Object> map) {
        JSONObject result = new JSONObject();

        // With no account signed in, an empty result is returned.
        LoginManager.Account account = userService.getAccount();
        if (account == null) {
            return result;
        }

        // As in doLogin, nick is filled with the user id.
        result.put("nick", account.getUserId());
        result.put("userId", account.getUserId());

        return result;
    }
}
