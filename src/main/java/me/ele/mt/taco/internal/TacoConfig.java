package me.ele.mt.taco.internal;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.network.LocalCache;

/**
 * The app key and secret of the taco account, and those that follow them: the interactor that
 * signs its requests, the local cache that keys its data, and the session that connects with them.
 */
public final class TacoConfig {

    private static String appKey;
    private static String appSecret;
    private static Interactor interactor;
    private static LocalCache localCache;
    private static KeyListener keyListener;

    private TacoConfig() {
    }

    /** Stores the keys and hands them on; returns false when they are the ones already held. */
    public static synchronized boolean updateKeys(String key, String secret) {
        if (TextUtils.equals(key, appKey) && TextUtils.equals(secret, appSecret)) {
            return false;
        }
        appKey = key;
        appSecret = secret;
        if (interactor != null) {
            interactor.updateCredentials(key, secret);
        }
        if (localCache != null) {
            localCache.onKeysChanged(key, secret);
        }
        if (keyListener != null) {
            keyListener.onKeysChanged(key, secret);
        }
        return true;
    }

    public static synchronized void setInteractor(Interactor value) {
        interactor = value;
    }

    public static synchronized void setLocalCache(LocalCache value) {
        localCache = value;
    }

    public static synchronized void setKeyListener(KeyListener value) {
        keyListener = value;
    }

    public interface KeyListener {
        void onKeysChanged(@NonNull String appKey, @NonNull String appSecret);
    }
}
