/*
 * Abstract strategy for asking for runtime permissions; PermissionRequesterFactory picks the
 * implementation by API level.
 */
package com.alibaba.wireless.aliprivacy.request;

import android.content.Context;

import com.alibaba.wireless.aliprivacy.AuthResultListener;

public abstract class PermissionRequester {

    public abstract void requestPermissions(Context context, String[] permissions, AuthResultListener listener);

}
