package com.taobao.tao.remotebusiness.login;

/** Stand-in for the mtop gateway SDK's login hook (served by no registry): the host's signed-in user. */
public interface IRemoteLogin {

    class LoginContext {
        public String userId;
        public String sid;
        public String nickname;
    }

    boolean isSessionValid();

    LoginContext getLoginContext();
}
