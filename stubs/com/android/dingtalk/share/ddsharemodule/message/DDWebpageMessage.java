package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's web page object. */
public class DDWebpageMessage {
    public String mUrl;
}
