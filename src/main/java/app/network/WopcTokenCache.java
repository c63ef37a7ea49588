/*
 * Stores a WopcAccessToken per user and appKey in a static map backed by SecurityGuardCache, and
 * put and remove update both. A read consults the store only when the map's token is missing or
 * has an empty accessToken.
 */
package app.network;

import android.text.TextUtils;

import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;

import java.util.HashMap;
import java.util.Map;

public class WopcTokenCache {

    private static Map<String, WopcAccessToken> tokenMap = new HashMap<>();

    public static WopcAccessToken getToken(String appKey) {
        String key = cacheKey(appKey);
        WopcAccessToken token = tokenMap.get(key);
        // A token found in the store replaces the map entry. If the store has none, null is
        // returned, even when the map held a token with an empty accessToken.
        if (token == null || TextUtils.isEmpty(token.accessToken)) {
            token = (WopcAccessToken) SecurityGuardCache.getSecurityCache(key, WopcAccessToken.class);
            if (token != null) {
                tokenMap.put(key, token);
            }
        }
        return token;
    }

    public static void putToken(String appKey, WopcAccessToken token) {
        String key = cacheKey(appKey);
        SecurityGuardCache.putSecurityCache(key, token, 0);
        tokenMap.put(key, token);
    }

    public static void removeToken(String appKey) {
        String key = cacheKey(appKey);
        SecurityGuardCache.cleanSecurityCache(key);
        tokenMap.remove(key);
    }

    /**
     * With user id "u1" and appKey "k" the key is "u1_new_k". The AccountService is looked up
     * again on every call.
     */
    private static String cacheKey(String appKey) {
        com.taobao.windmill.service.AccountService accountService = com.taobao.windmill.ServiceLocator.getService(com.taobao.windmill.service.AccountService.class);
        // The key puts the value of accountService.getUserId() in front of appKey, so a token stored under
        // one prefix is not found under another.
        return accountService.getUserId() + "_new_" + appKey;
    }
}
