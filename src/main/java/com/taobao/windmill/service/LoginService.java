/*
 * Answers sign-in queries from the remote-login state of an Mtop instance picked on each call.
 * getMtopInstance chooses group "INNER" when the appGroup parameter in WindmillContext matches a
 * fixed value and "OPEN" otherwise, and passes the application and the ttid parameter along with
 * it.
 */
package com.taobao.windmill.service;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.windmill.bundle.WindmillContext;

import mtopsdk.mtop.intf.Mtop;

public class LoginService implements AccountService {

    @Override
    public boolean isSignedIn() {
        return RemoteLogin.isSessionValid(getMtopInstance(), null);
    }

    @Override
    public String getUserId() {
        String userId = null;

        IRemoteLogin login = RemoteLogin.getLogin(getMtopInstance());
        // Returns null when there is no login or login context, whereas getNick falls back to "".
        if (login != null && login.getLoginContext() != null) {
            userId = login.getLoginContext().userId;
        }

        return userId;
    }

    @Override
    public String getNick() {
        String nick = "";

        IRemoteLogin login = RemoteLogin.getLogin(getMtopInstance());
        if (login != null && login.getLoginContext() != null) {
            nick = login.getLoginContext().sid;
        }
        return nick;
    }

    private Mtop getMtopInstance() {
        // TextUtils.equals accepts a null appGroup, which selects "OPEN".
        String group = TextUtils.equals("AliApp", (CharSequence) WindmillContext.getInstance().getParams().get("appGroup")) ? "INNER" : "OPEN";
        return Mtop.a(group, WindmillContext.getInstance().getApplication(), WindmillContext.getInstance().getParams().get("ttid"));
    }
}
