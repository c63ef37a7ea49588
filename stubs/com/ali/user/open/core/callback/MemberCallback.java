package com.ali.user.open.core.callback;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.callback), which no registry serves.
 */
public interface MemberCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
