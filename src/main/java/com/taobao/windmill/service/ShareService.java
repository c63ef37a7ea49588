package com.taobao.windmill.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Shares a mini program's page. The host implements it and registers it with the service locator;
 * the share bridge calls it.
 */
public interface ShareService {

    /** What to share: the mini program's identity, then the page's title, text, image and link. */
    class ShareParams {
        public String frameTempType;
        public String appDesc;
        public String appKey;
        public String appLogo;
        public String appName;
        public String version;
        public String appId;
        public String type;
        public String title;
        public String image;
        public String url;
        public String path;
        public String text;
        public JSONObject params;
        public List<String> targets;
        public int shareType;
    }

    interface ShareCallback {
        void onCancel();

        void onSuccess(boolean shared);

        void onFailure(int errorCode, String msg);
    }

    void share(Context context, ShareParams params, ShareCallback callback);
}
