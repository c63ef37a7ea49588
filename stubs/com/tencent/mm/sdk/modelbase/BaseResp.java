package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase), which no registry serves: WeChat's answer.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
