package com.ali.user.open.core.model;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.model), which no registry serves.
 */
public class RpcResponse {
    public int code;
    public String message;
    public Object returnValue;
}
