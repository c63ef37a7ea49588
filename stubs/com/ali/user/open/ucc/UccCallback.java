package com.ali.user.open.ucc;

import java.util.Map;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.ucc), which no registry serves.
 */
public interface UccCallback {
    void onSuccess(String handleType, Map data);

    void onFail(String handleType, int errorCode, String errorMsg);
}
