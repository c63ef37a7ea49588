/*
 * Stores an skey string per user and appKey in a static map backed by SecurityGuardCache. A read
 * falls back to that store when the map has nothing. It yields null whenever WopcTokenCache holds
 * no token for the appKey or the token reports isFailure, so an skey is returned only together
 * with a token that has not failed.
 */
package app.network;

import android.text.TextUtils;

import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;

import java.util.HashMap;
import java.util.Map;

public class SkeyCache {

    private static Map<String, String> skeyMap = new HashMap<>();

    public static String getSkey(String appKey) {
        String key = cacheKey(appKey);
        String result = skeyMap.get(key);
        if (TextUtils.isEmpty(result)) {
            result = (String) SecurityGuardCache.getSecurityCache(key, String.class);
        }

        // A found skey is dropped for this call when the token is missing or failed, but it stays
        // in both stores. It is written back to the map only when it passes the check.
        if (!TextUtils.isEmpty(result)) {
            WopcAccessToken token = WopcTokenCache.getToken(appKey);
            if (token == null || token.isFailure()) {
                result = null;
            }
        }

        if (!TextUtils.isEmpty(result)) {
            skeyMap.put(key, result);
        }
        return result;
    }

    public static void putSkey(String appKey, String skey) {
        String key = cacheKey(appKey);
        // Written with 0 as the third argument, the same value WopcTokenCache uses.
        SecurityGuardCache.putSecurityCache(key, skey, 0);
        skeyMap.put(key, skey);
    }

    public static void removeSkey(String appKey) {
        String key = cacheKey(appKey);
        SecurityGuardCache.cleanSecurityCache(key);
        skeyMap.remove(key);
    }


    private static String cacheKey(String appKey) {
        com.taobao.windmill.service.AccountService accountService = com.taobao.windmill.ServiceLocator.getService(com.taobao.windmill.service.AccountService.class);
        // With user id "u1" and appKey "k" the key is "u1_skey_new_k", so skeys of different users
        // are kept apart.
        return accountService.getUserId() + "_skey_new_" + appKey;
    }
}
