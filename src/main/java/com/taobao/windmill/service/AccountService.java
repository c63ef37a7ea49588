/*
 * Declares the signed-in user queries: nickname, user id and whether a user is signed in.
 */
package com.taobao.windmill.service;

public interface AccountService {
    String getNick();

    String getUserId();

    boolean isSignedIn();
}
