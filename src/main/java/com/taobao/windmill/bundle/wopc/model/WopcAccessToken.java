/*
 * Serializable access token with an expiry time, and a check for whether it can still be used.
 */
package com.taobao.windmill.bundle.wopc.model;

import android.text.TextUtils;

import app.network.TimeUtils;

import java.io.Serializable;

public class WopcAccessToken implements Serializable {

    /**
     * 授权码
     */
    public String accessToken;

    /**
     * 过期时间
     */
    public long expirationTime;

    public boolean isFailure() {
        // An empty token counts as failed, and so does an expirationTime at or before
        // TimeUtils.currentTime().
        return TextUtils.isEmpty(accessToken) || (expirationTime <= TimeUtils.currentTime());
    }

}
