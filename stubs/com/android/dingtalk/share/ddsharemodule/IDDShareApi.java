package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/** Stand-in for the DingTalk share SDK's API (the DingTalk app is not on this device). */
public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean isDDSupportDingAPI();

    boolean sendReq(SendMessageToDD.Req req);

    boolean sendReqToDing(SendMessageToDD.Req req);
}
