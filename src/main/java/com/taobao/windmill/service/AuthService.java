/*
 * Declares authorization for an app: requestAuth delivers its Boolean answer through a
 * ContainerCallback, while checkAuth answers directly from a parameter map.
 */
package com.taobao.windmill.service;

import android.content.Context;

import com.taobao.windmill.bundle.container.common.ContainerCallback;

import java.util.Map;

public interface AuthService {

    void requestAuth(Context context, String appId, Map<String, Object> extendMap, ContainerCallback<Boolean> callback);

    boolean checkAuth(Context context, Map<String, Object> params);
}
