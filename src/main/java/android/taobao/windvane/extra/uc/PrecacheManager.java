/*
 * Decides whether a precache pass should run and which URLs it may touch, driven by UCCoreManager
 * events and the switch and URL in CommonConfig.data. The singleton registers itself as a listener
 * when created. Events 6008 and 6012 update shared static flags and reload the excluded-prefix set
 * by dispatching event 6011 with the configured URL. Callers poll canPrecache and needsRefresh,
 * report state through setEnabled, and clear flags with the two reset methods. A separate set
 * records recently cached URLs without their fragment, and each mark is dropped 10 seconds after
 * it was last set.
 */
package android.taobao.windvane.extra.uc;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import app.network.EventListener2;
import app.network.EventResult;
import app.network.EventSource;
import app.network.UCCoreManager;

import java.util.HashSet;

public class PrecacheManager implements EventListener2 {
    private static final String TAG = "WVUCPrecacheManager";

    // 预缓存过期时间1小时
    private static final long CACHE_EXPIRE_MS = 3600000L;

    private static PrecacheManager instance = null;

    /**
     * Set when a 6011 load returns a HashSet, or by canPrecache just before its first load
     * attempt.
     */
    private static boolean loaded = false;

    private static boolean enabled = false;

    /**
     * configDirty and reloadRequested make needsRefresh true; needsReload and forceLoad let
     * canPrecache return true while already enabled.
     */
    private static boolean configDirty = false;
    private static boolean reloadRequested = false;
    private static boolean needsReload = false;
    private static boolean forceLoad = false;

    /**
     * Switch value and URL seen at the previous 6012 event, used to detect transitions.
     */
    private static boolean lastSwitchEnabled = false;
    private static String configUrl = "";

    /**
     * Stays -1 while disabled, which skips the one-hour expiry check in needsRefresh.
     */
    private static long enabledAtMillis = -1;

    private static HashSet<String> excludedPrefixes = new HashSet<>();

    /**
     * Keys have any fragment removed, so URLs differing only after '#' share one entry.
     */
    private static HashSet<String> cachedUrls = new HashSet<>();

    /**
     * Created lazily on the first mark, so it binds to the Looper of the thread that first calls
     * markCached, and that thread needs one.
     */
    private Handler handler = null;

    private PrecacheManager() {
        registerListener();
    }

    /**
     * The holder class defers construction, and so listener registration, until the first call.
     */
    public static PrecacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final PrecacheManager INSTANCE = new PrecacheManager();
    }

    private void registerListener() {
        UCCoreManager.getInstance().addEventListener(this);
    }

    public static void resetRefreshFlags() {
        configDirty = false;
        reloadRequested = false;
    }

    public static void resetLoadFlags() {
        needsReload = false;
        forceLoad = false;
    }

    /**
     * Always returns null; 6008 expects the URL as its first argument, and other ids are ignored.
     */
    @Override
    public EventResult onEvent(int eventId, EventSource source, Object... args) {
        switch (eventId) {
            case 6008:
                onConfigUrlChanged((String) args[0]);
                break;
            case 6012:
                onConfigChanged();
                break;
            default:
                break;
        }
        return null;
    }

    private static void onConfigUrlChanged(String url) {
        // Only a notification for the currently configured, non-empty URL forces a reload.
        if (!TextUtils.isEmpty(url) && url.equals(configUrl)) {
            reloadRequested = true;
            forceLoad = true;
            loadExcludedPrefixes();
        }
    }

    private static void onConfigChanged() {
        // Example: switch was off and is now on with the URL unchanged, so configDirty and
        // needsReload become true and the prefixes reload.
        boolean shouldUpdateExcluded = false;
        boolean currentSwitchEnabled = android.taobao.windvane.config.CommonConfig.data.precacheEnabled;
        String newUrl = android.taobao.windvane.config.CommonConfig.data.precacheUrl;

        // 开关从开状态变为关状态
        if (lastSwitchEnabled && !currentSwitchEnabled) {
            configDirty = true;
            shouldUpdateExcluded = true;
            needsReload = false;
        }
        // 开关从关状态变为开状态
        else if (!lastSwitchEnabled && currentSwitchEnabled) {
            configDirty = true;
            shouldUpdateExcluded = true;
            needsReload = true;
        }

        // A URL change marks state dirty by itself; needsReload is raised only for a non-empty new
        // URL, so a change to empty clears the set on reload.
        if (!configUrl.equals(newUrl)) {
            configDirty = true;
            shouldUpdateExcluded = true;
            if (!TextUtils.isEmpty(newUrl)) {
                needsReload = true;
            }
        }

        // 更新状态
        lastSwitchEnabled = currentSwitchEnabled;
        // Saved before loading because loadExcludedPrefixes reads configUrl.
        configUrl = newUrl;

        // 如果需要更新禁止列表
        if (shouldUpdateExcluded || !loaded) {
            // Also loads when nothing has loaded yet, so a first event with no transition still
            // fetches the set.
            loadExcludedPrefixes();
        }
    }

    @SuppressWarnings("unchecked")
    private static void loadExcludedPrefixes() {
        // 如果禁用或URL为空，清空禁止列表
        if (!android.taobao.windvane.config.CommonConfig.data.precacheEnabled || TextUtils.isEmpty(configUrl)) {
            // With an empty set, isUrlAllowed lets every URL through.
            excludedPrefixes = new HashSet<>();
            return;
        }

        // 加载有效配置
        EventResult result = UCCoreManager.getInstance().dispatchEvent(6011, new Object[]{configUrl});
        // A failed or non-set result keeps the previous set and leaves loaded as it was.
        if (result.success && result.data != null && result.data instanceof HashSet) {
            excludedPrefixes = ((HashSet<String>) result.data);
            loaded = true;
        }
    }

    /**
     * Example: enabled at time T, a call at T plus 3,600,001 ms exceeds CACHE_EXPIRE_MS and
     * returns true with no flags set.
     */
    public static boolean needsRefresh() {
        if (enabled && (configDirty || reloadRequested)) {
            return true;
        }
        // 预缓存过期刷新
        if (enabled && enabledAtMillis > 0 && (System.currentTimeMillis() - enabledAtMillis) > CACHE_EXPIRE_MS) {
            return true;
        }
        return false;
    }

    public static boolean canPrecache() {
        if (!android.taobao.windvane.config.CommonConfig.data.precacheEnabled || TextUtils.isEmpty(configUrl)) {
            return false;
        }

        // 尚未加载时，加载配置
        if (!loaded) {
            // Set before the call, so this path tries the lazy load only once even if it fails.
            loaded = true;
            loadExcludedPrefixes();
        }

        // excludedPrefixes 不为null且不为空（size>0），同时满足：
        //    *   配置有变更（needsReload 或 forceLoad），需要更新
        //    *   或者预缓存未启用，需要开始
        return excludedPrefixes != null &&
                excludedPrefixes.size() > 0 &&
                (needsReload || forceLoad || !enabled);
    }

    public static void setEnabled(boolean status) {
        enabled = status;
        if (status) {
            enabledAtMillis = System.currentTimeMillis();
        } else {
            enabledAtMillis = -1;
        }
    }

    public static HashSet<String> getExcludedPrefixes() {
        return excludedPrefixes;
    }

    public boolean isUrlAllowed(String url) {
        // 判断功能开关
        if (!android.taobao.windvane.config.CommonConfig.data.precacheUrlFilterEnabled || TextUtils.isEmpty(url)) {
            return false;
        }

        // 如果 excludedPrefixes 为空，直接放行；
        if (excludedPrefixes.isEmpty()) {
            return true;
        }

        // 否则判断URL是否以禁止的前缀开头
        for (String prefix : excludedPrefixes) {
            if (url.startsWith(prefix)) {
                return false;
            }
        }

        return true;
    }

    public boolean isCached(String url) {
        String cacheKey = url.indexOf("#") > 0 ? url.substring(0, url.indexOf("#")) : url;
        return cachedUrls.contains(cacheKey);
    }

    public void markCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.indexOf("#") > 0) {
            url = url.substring(0, url.indexOf("#"));
        }
        cachedUrls.add(url);

        // 10秒后自动移除缓存标记
        scheduleUnmark(url);
    }

    public void unmarkCached(String url) {
        String cacheKey = url.indexOf("#") > 0 ? url.substring(0, url.indexOf("#")) : url;
        cachedUrls.remove(cacheKey);
    }

    private void scheduleUnmark(final String url) {
        if (cachedUrls.size() > 0) {
            if (handler == null) {
                handler = new Handler();
            }
            // Re-marking a URL replaces its pending removal, so the mark lasts 10 seconds from the latest mark.
            final Object token = url.intern();
            // intern makes equal URL strings one object, and the handler matches tokens by
            // identity, so this cancels the earlier removal for the same URL.
            handler.removeCallbacksAndMessages(token);
            // The delay uses the uptime clock, so deep sleep does not count toward the 10 seconds.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    unmarkCached(url);
                }
            }, token, SystemClock.uptimeMillis() + 10 * 1000);
        }
    }
}
