/*
 * Configures MotuCrashReporter for the app and registers this singleton as its crash-caught
 * listener, returning a parameter map for each caught crash. init builds a ReporterConfigure with
 * debug off, log dumps on, ANR capture on the main thread only and deduplication off. It then
 * enables the reporter with version, channel and user id. After that it sets the listener, hands
 * WatchCallBackManager's singleton to b.a(), and registers lifecycle callbacks last.
 */
package com.baidu.lbs.waimai.waimaihostutils.ali;

import android.app.Application;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.watch.b;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * UT crash 回调方法
 */
public final class UTCrashCaughtManager implements IUTCrashCaughtListener {

    /**
     * Private so that only the holder class below creates the instance.
     */
    private UTCrashCaughtManager() {
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable e) {
        // A new map is built on each crash, so nothing carries over between calls. The put is
        // wrapped so that an exception there still returns the map.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("", "");
        } catch (Exception ex) {
        }

        return params;
    }

    public void init(Application application) {
        // A null Application makes init do nothing.
        if (application != null) {
            ReporterConfigure reporterConfigure = new ReporterConfigure();
            reporterConfigure.setEnableDebug(false);
            reporterConfigure.setEnableDumpSysLog(true);
            reporterConfigure.setEnableDumpRadioLog(true);
            reporterConfigure.setEnableDumpEventsLog(true);
            reporterConfigure.setEnableCatchANRException(true);
            reporterConfigure.setEnableANRMainThreadOnly(true);
            reporterConfigure.setEnableDumpAllThread(true);
            reporterConfigure.enableDeduplication = false;
            // HostBridge.getEleUid() is read here and on the next line at init time only, so both
            // calls get its value at that moment.
            MotuCrashReporter.getInstance().enable(application,
                    "YOUR_APP_KEY@Android", "YOUR_APP_KEY", SystemUtil.getVersionName(application), SystemUtil.getChannelID(application),
                    HostBridge.getEleUid(), reporterConfigure);

            MotuCrashReporter.getInstance().setUserNick(HostBridge.getEleUid());
            MotuCrashReporter.getInstance().setCrashCaughtListener(this);
            b.a().a(WatchCallBackManager.getInstance());
            MotuCrashReporter.getInstance().registerLifeCallbacks(application);
        }
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and,
     * by class initialization rules, once.
     */
    private static class SingletonInstance {
        private static final UTCrashCaughtManager instance = new UTCrashCaughtManager();
    }

    public static UTCrashCaughtManager getInstance() {
        return SingletonInstance.instance;
    }

}
