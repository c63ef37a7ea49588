package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's image object. */
public class DDImageMessage {
    public String mImagePath;
}
