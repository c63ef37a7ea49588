package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.ucc), which no registry serves: where the SDK asks the app for a token.
 */
public interface UccDataProvider {
    void getUserToken(String site, MemberCallback<String> callback);
}
