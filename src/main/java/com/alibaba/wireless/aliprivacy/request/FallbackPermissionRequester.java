/*
 * Requester used below Android M: it never asks the system and, if a listener is given, reports
 * code 0 with a null map to it straight away.
 */
package com.alibaba.wireless.aliprivacy.request;

import android.content.Context;

import com.alibaba.wireless.aliprivacy.AuthResultListener;

public class FallbackPermissionRequester extends PermissionRequester {
    @Override
    public void requestPermissions(Context context, String[] permissions, AuthResultListener listener) {
        if (listener != null) {
            listener.onPermissionsResult(0, null);
        }
    }
}
