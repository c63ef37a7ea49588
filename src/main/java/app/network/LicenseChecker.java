/*
 * Reads and updates stored authorization for an app, using the license list cached per app key.
 * hasValidScope looks for any scope whose auth key has a non-empty entry in preferences. On an
 * expired access token, handleAuthError writes an "expired" marker under the key of the matching
 * MTOP license and drops the cached token.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.wopc.WopcAuthEngine;
import com.taobao.windmill.bundle.wopc.common.ApiType;
import com.taobao.windmill.bundle.wopc.model.License;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;

import java.util.Collection;

public class LicenseChecker {
    public static boolean hasValidScope(final Context context, AppInfoModel.InfoModel currentApp) {
        if (currentApp == null || !currentApp.licenseEnable) {
            return false;
        }
        LicenseList licenseList = LicenseCache.getLicense(currentApp.appKey);
        if (licenseList != null) {
            Collection<Scope> scopeList = licenseList.getScopes();
            if (scopeList != null) {
                String key;
                for (Scope scope : scopeList) {
                    // The key combines scope name, app key and the scope's local flag. Only
                    // emptiness of the stored string is checked, not its content, so the first
                    // scope with any stored value returns true.
                    key = WopcAuthEngine.buildAuthKey(
                        scope.scopeName,
                        currentApp.appKey,
                        scope.isLocal());
                    String temp = PrefsUtils.getString2(context, key, "");
                    if (!TextUtils.isEmpty(temp)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void handleAuthError(final Context context, String appKey, String resultCode, String url) {
        if (TextUtils.equals(resultCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
            if (LicenseCache.hasLicense(appKey)) {
                LicenseList licenseList = LicenseCache.getLicense(appKey);
                // The license is looked up under the MTOP type name and the request url. Only when
                // one is found is its scope key, built with the local flag false, marked.
                License license = licenseList.getLicense(LicenseParser.getApiTypeName(ApiType.MTOP), url);
                if (license != null) {
                    String key = WopcAuthEngine.buildAuthKey(
                        license.scopeName,
                        appKey,
                        false);
                    PrefsUtils.putString2(context, key, "expired");
                }
            }
            // The token is dropped whenever the result code matches, even when no license is
            // cached for the app.
            WopcTokenCache.removeToken(appKey);
        }
    }
}
