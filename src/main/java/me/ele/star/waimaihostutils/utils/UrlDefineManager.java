/*
 * Rewrites the scheme of URLs using per-host rules received in startup data. updateUrlDefines
 * replaces the whole host-to-rule map and resolveUrl consults it. Both are synchronized on the
 * shared instance, so a lookup never sees a half-rebuilt map. When AppConfig's package switch is
 * on, resolveUrl first forces http for a URL whose host passes isValidHost and returns at once
 * without checking the map.
 */
package me.ele.star.waimaihostutils.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class UrlDefineManager {

    public static final UrlDefineManager INSTANCE = new UrlDefineManager();

    /**
     * Keyed by host; a later entry with the same host overwrites an earlier one.
     */
    public Map<String, StartUpModel.UrlDefine> urlDefines;

    private UrlDefineManager() {
        InstantFixClassMap.get(3572, 23261);
        this.urlDefines = new HashMap<>();
    }

    public static UrlDefineManager getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3572, 23262);
        return incrementalChange != null ? (UrlDefineManager) incrementalChange._access$dispatch(
                23262) : INSTANCE;
    }

    public synchronized void updateUrlDefines(StartUpModel startupData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3572, 23263);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23263, this, startupData);
            return;
        }
        // Clears first, so null or empty startup data leaves no rules at all.
        this.urlDefines.clear();
        if (startupData != null) {
            List<StartUpModel.UrlDefine> urlDefineList = startupData.getUrlDefine();
            if (urlDefineList != null && !urlDefineList.isEmpty()) {
                for (StartUpModel.UrlDefine entry : urlDefineList) {
                    String host = entry.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        this.urlDefines.put(host, entry);
                    }
                }
            }
        }
    }

    public synchronized String resolveUrl(String urlToParse) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3572, 23264);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(23264, this, urlToParse);
        }
        if (!TextUtils.isEmpty(urlToParse)) {
            if (AppConfig.isHttpPackageSwitchOn()) {
                Uri uri = Uri.parse(urlToParse);

                // URLs with no host, with the excluded host or with no scheme skip this step and
                // go on to the rule lookup below.
                if (uri != null && isValidHost(uri.getHost())) {
                    String scheme = uri.getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        if (!"http".equalsIgnoreCase(scheme)) {
                            urlToParse = urlToParse.replaceFirst(scheme, "http");
                        }
                        return urlToParse;
                    }
                }
            }
            Uri uri = Uri.parse(urlToParse);
            String host = uri.getHost();
            // A host with no rule, including a null host, leaves the URL unchanged.
            StartUpModel.UrlDefine urlDefine = this.urlDefines.get(host);
            if (urlDefine != null) {
                String originScheme = uri.getScheme();
                String targetScheme = urlDefine.getScheme();
                if (!TextUtils.equals(originScheme, targetScheme)) {
                    urlToParse = urlToParse.replaceFirst(originScheme, targetScheme);
                }
            }
        }

        return urlToParse;
    }

    private boolean isValidHost(String host) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3572, 23265);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23265, this, host)).booleanValue();
        } else if (TextUtils.isEmpty(host)) {
            return false;
        } else {
            // The comparison ignores case, so any letter case of this host is rejected.
            return !"log.service.example".equalsIgnoreCase(host);
        }

    }

}
