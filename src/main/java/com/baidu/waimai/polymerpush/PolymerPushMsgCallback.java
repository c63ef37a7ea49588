package com.baidu.waimai.polymerpush;

import android.content.Context;

import java.util.List;

/**
 * What the polymer push client tells the app: the device, the user and the tags are bound.
 */
public interface PolymerPushMsgCallback {
    void onDeviceBind(Context context, String polymerUid);

    void onUserBind(Context context, String polymerUid);

    void onTagsSet(Context context, List<String> tags);
}
