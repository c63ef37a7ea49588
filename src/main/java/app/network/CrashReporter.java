/*
 * Configures and enables the crash reporter library for the app and registers this singleton as
 * its crash-caught listener. It also passes CrashWatchListener's singleton into the motu watch
 * package. The user id is read from UserSession once, when init runs, and is passed both as the
 * reporting user and as the nick.
 */
package app.network;

import android.app.Application;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.utils.DeviceInfo;

public final class CrashReporter implements IUTCrashCaughtListener {
    private CrashReporter() {
    }

    public static class InstanceHolder {
        public final static CrashReporter INSTANCE = new CrashReporter();

        private InstanceHolder() {
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        // A fresh map is built for each crash, holding one entry with an empty key and an empty
        // value, and is returned to the reporter.
        Map<String, Object> apmAttribute = new HashMap<String, Object>();
        try {
            apmAttribute.put("", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apmAttribute;
    }

    public void init(final Application application) {
        // Without an Application nothing is configured or enabled.
        if (application == null) {
            return;
        }
        ReporterConfigure configure = new ReporterConfigure();
        configure.setEnableDebug(false);
        configure.setEnableDumpSysLog(true);
        configure.setEnableDumpRadioLog(true);
        configure.setEnableDumpEventsLog(true);
        configure.setEnableCatchANRException(true);
        configure.setEnableANRMainThreadOnly(true);
        configure.setEnableDumpAllThread(true);
        //不去重
        configure.enableDeduplication = false;
        MotuCrashReporter.getInstance().enable(application, "APP_KEY_PLACEHOLDER@Android", "APP_KEY_PLACEHOLDER",
                DeviceInfo.getAppVersionName(application), DeviceInfo.getChannelId(application), UserSession.getUserId(), configure);
        MotuCrashReporter.getInstance().setUserNick(UserSession.getUserId());
        MotuCrashReporter.getInstance().setCrashCaughtListener(this);
        com.alibaba.motu.watch.b.a().a(CrashWatchListener.getInstance());
    }

    /**
     * The holder class is initialised on the first call, so the JVM creates the instance lazily
     * and only once.
     */
    public static CrashReporter getInstance() {
        return InstanceHolder.getInstance();
    }
}
