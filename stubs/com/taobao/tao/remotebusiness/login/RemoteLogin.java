package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

/**
 * Stand-in for the mtop gateway SDK's login registry (served by no registry): the host registers
 * its login for a gateway instance; without one there is no session.
 */
public class RemoteLogin {

    private static final Map<Mtop, IRemoteLogin> LOGINS = new ConcurrentHashMap<>();

    public static void setLoginImpl(Mtop mtop, IRemoteLogin login) {
        if (mtop != null && login != null) {
            LOGINS.put(mtop, login);
        }
    }

    public static IRemoteLogin getLogin(Mtop mtop) {
        return mtop == null ? null : LOGINS.get(mtop);
    }

    public static boolean isSessionValid(Mtop mtop, String userInfo) {
        IRemoteLogin login = getLogin(mtop);
        return login != null && login.isSessionValid();
    }
}
