package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase), which no registry serves: a request to WeChat.
 */
public abstract class BaseReq {
    public String transaction;
}
