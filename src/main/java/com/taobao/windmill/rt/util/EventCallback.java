/*
 * Declares the two callbacks a listener implements: a page event tied to a page object and call
 * id, and an app event addressed by worker, app id and page path.
 */
package com.taobao.windmill.rt.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.windmill.rt.runtime.WMLPageObject;

public interface EventCallback {
    void onPageEvent(@NonNull WMLPageObject pageObject, @NonNull String event,
                     @NonNull String callId, @Nullable String params);

    void onAppEvent(@NonNull String worker, @NonNull String appId,
                    @NonNull String pagePath, @Nullable String params);
}
