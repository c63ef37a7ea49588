package com.ut.mini.core.sign;

/** Stand-in for the user-track SDK's request signing. */
public interface IUTRequestAuthentication {
    String getAppkey();
}
