package com.taobao.windmill.service;

import android.content.Context;
import android.os.Bundle;

/**
 * The navigation service (Navigator2) under its short name, which the host implements: each
 * short method stands for the Navigator2 method that the container calls.
 */
public interface s extends Navigator2 {

    void a(Context context, String url);

    void a(Context context, String url, Bundle bundle);

    void a(Context context, String a, String b, String c, String d, String e);

    @Override
    default void openPage(Context context, String section) {
        a(context, section);
    }

    @Override
    default void openPageWithArgs(Context context, String section, Bundle bundle) {
        a(context, section, bundle);
    }

    @Override
    default void openPageWithParams(Context context, String iframeId, String pageId, String key, String value,
            String jsonString) {
        a(context, iframeId, pageId, key, value, jsonString);
    }
}
