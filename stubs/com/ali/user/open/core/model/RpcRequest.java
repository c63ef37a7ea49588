package com.ali.user.open.core.model;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.model), which no registry serves: one server call.
 */
public class RpcRequest {
    public String target;
    public String version;
    public boolean NEED_ECODE;
    public boolean NEED_SESSION;
}
