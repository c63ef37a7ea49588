package com.taobao.windmill.api.basic.network;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Prepares a URL a mini program asks for before it is requested: a URL without a scheme
 * ("//host/path") is sent over https; any other URL is sent as given.
 */
public class RequestUrlProcessor {

    public static final String SCENE_REQUEST = "request";

    public static Uri process(String appId, String scene, Uri uri) {
        if (uri != null && TextUtils.isEmpty(uri.getScheme()) && uri.toString().startsWith("//")) {
            return Uri.parse("https:" + uri);
        }
        return uri;
    }
}
