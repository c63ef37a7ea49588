/*
 * Declares the login contract: a status result delivered through LoginLisenter, plus queries for
 * the session credential, user id and display name. The constants hold fully qualified
 * implementation class names, the default being NullLoginImpl.
 */
package com.baidu.duersdk.login;

import com.baidu.duersdk.CommonInterface;

public interface LoginInterface extends CommonInterface{
    String CLASSDEFAULTNAME="com.baidu.duersdk.login.NullLoginImpl";
    String CLASSIMPLNAME="com.baidu.duersdk.login.LoginImpl";

    public enum LoginStatus {
        LOGIN_SUCESS,
        LOGIN_FAILURE,
    };

    public interface LoginLisenter{
        void loginResult(LoginStatus status);
    };

    public boolean isLogin();
    public void login(LoginInterface.LoginLisenter loginLisenter);
    public LoginInterface.LoginLisenter getmLoginListener();
    public void logout();
    public String getBduss();
    public String getBaiduUid();
    public String getDisPlayName();
}
