package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's message: a media object with title, text and thumb. */
public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
