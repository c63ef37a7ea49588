package com.ali.user.open.core.model;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.model), which no registry serves.
 */
public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse response);

    void onSystemError(String errorCode, RpcResponse response);

    void onError(String errorMessage, RpcResponse response);
}
