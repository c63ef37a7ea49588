package com.ali.user.open.core.service;

import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.service), which no registry serves. Its server is not reached: every
 * call answers with an error.
 */
public class RpcService {
    public void remoteBusiness(RpcRequest request, Class<?> responseClass, RpcRequestCallbackWithCode callback) {
        if (callback != null) {
            callback.onError("member service not available", null);
        }
    }
}
