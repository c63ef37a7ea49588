/*
 * Keeps the static analytics state. init stores the AppConfig, its crash handler and app key,
 * registers an IUTApplication whose callbacks read the config when the SDK asks, and then hooks
 * page lifecycle tracking onto the application. Events come from EventBuilder, whose build() both
 * constructs and sends the Event; send picks a task class by type and routes any Throwable into
 * logError. logError forwards to the crash handler set during init, so init must run before events
 * if crash forwarding is wanted. The remaining static methods delegate to the default tracker or
 * PageTracker.
 */
package me.ele.star.waimaihostutils.tracking;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import app.network.UtAnalyticsInit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Facade over the UT analytics SDK: initialization, global properties,
 * page binding and event sending.
 */
public class EUT {

    /**
     * This is copied from the config during init and stays null until then.
     */
    public static String appKey;
    /**
     * This is set from AppConfig.getCrashHandler during init. When it is null, logError only logs,
     * and the SDK callback hands out no crash listener.
     */
    public static CrashHandler crashHandler;
    /**
     * This is the config from the last init call. appendUserAgent reads it and returns early while
     * it is null.
     */
    public static AppConfig appConfig;
    /**
     * It serves as the log tag and as a property key in the events and tasks.
     */
    public static final String EMPTY = "";

    /**
     * The SDK callback calls this accessor, so it sees the handler stored at the time the SDK asks
     * rather than at registration.
     */
    public static CrashHandler getCrashHandler() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21283);
        return (incrementalChange != null) ? (CrashHandler) incrementalChange._access$dispatch(21283, new Object[0]) : crashHandler;
    }

    private EUT() {
        InstantFixClassMap.get(3278, 21268);
    }

    /**
     * The config's application must be set. The static fields are assigned before the SDK
     * registration, so its callbacks and logError can see them. A second call replaces the stored
     * config, handler and key and registers again with the new config.
     */
    public static void init(AppConfig appConfig) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21269);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21269, appConfig);
        } else {

            // config and appConfigF both alias the parameter. The anonymous class captures config,
            // so its callbacks read this instance even if a later init replaces EUT.appConfig.
            final EUT.AppConfig config = appConfig;
            EUT.appConfig = config;

            // A null config throws a NullPointerException inside getApplication, after
            // EUT.appConfig has already been set to null.
            final Application application = AppConfig.getApplication(config);

            final AppConfig appConfigF = appConfig;
            crashHandler = appConfigF.getCrashHandler();
            appKey = appConfigF.getAppKey();
            // The SDK invokes each callback later, and each one reads the captured config at that
            // moment. getUTRequestAuthInstance builds a new authentication object from the auth
            // secret on every call.
            UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {
                {
                    InstantFixClassMap.get(3271, 21234);
                }


                @Override
                public String getUTAppVersion() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21235);
                    return (incrementalChange != null) ? (String) incrementalChange._access$dispatch(21235, new Object[]{this}) : config.getAppVersion();
                }

                @Override
                public String getUTChannel() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21236);
                    return (incrementalChange != null) ? (String) incrementalChange._access$dispatch(21236, new Object[]{this}) : config.getChannel();
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21237);
                    return (incrementalChange != null) ? (IUTRequestAuthentication) incrementalChange._access$dispatch(21237, new Object[]{this}) : new UTSecuritySDKRequestAuthentication(config.getAuthSecret());
                }

                @Override
                public boolean isUTLogEnable() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21238);
                    return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21238, new Object[]{this})).booleanValue() : config.isLogEnabled();
                }

                @Override
                public boolean isAliyunOsSystem() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21239);
                    return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21239, new Object[]{this})).booleanValue() : config.isAliyunOs();
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21240);
                    // Returns the listener of the crash handler stored on EUT, or null when there
                    // is none.
                    return (incrementalChange != null) ? (IUTCrashCaughtListner) incrementalChange._access$dispatch(21240, new Object[]{this}) : EUT.getCrashHandler() != null ? EUT.getCrashHandler().listener : null;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3271, 21241);
                    // The config flag is inverted because this callback asks whether the handler
                    // is disabled. With the default isCrashHandlerEnabled of true, it returns
                    // false.
                    return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21241, new Object[]{this})).booleanValue() : !config.isCrashHandlerEnabled();
                }

            });

            // Page lifecycle hooks go on the same application that the SDK was given.
            PageTracker.registerLifecycle(application);

        }
    }

    /**
     * A Throwable from the tracker is not thrown to the caller; it goes to logError instead.
     */
    public static void setGlobalProperty(String key, String value) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21270);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21270, key, value);
        } else {
            try {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
            } catch (Throwable throwable) {
                logError(throwable);
            }
        }
    }

    /**
     * A null or empty map is ignored. Otherwise each entry is set on its own, so a key that fails
     * is logged without stopping the rest.
     */
    public static void setGlobalProperties(Map<String, String> properties) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21271);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21271, properties);
        } else {
            if (CollectionUtils.isEmpty(properties)) {
                return;
            }
            for (String key : properties.keySet()) {
                setGlobalProperty(key, properties.get(key));
            }
        }
    }

    /**
     * This has no try block, so exceptions from PageTracker reach the caller.
     */
    public static void updatePageProperties(Map<String, String> properties) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21272);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21272, properties);
        } else {
            PageTracker.updatePageProperties(properties);
        }
    }

    /**
     * This goes through the same PageTracker.addNextPageProperties path that ControlEventTask uses
     * for page info text.
     */
    public static void updateNextPageProperties(Map<String, String> properties) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21273);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21273, properties);
        } else {
            PageTracker.addNextPageProperties(properties);
        }
    }

    /**
     * Each of the three refresh overloads passes its arguments straight to the default tracker and
     * sends any failure to logError.
     */
    public static void refreshExposureData() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21274);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21274, new Object[0]);
        } else {
            try {
                UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
            } catch (Throwable throwable) {
                logError(throwable);
            }
        }
    }

    public static void refreshExposureData(String pageName) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21275);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21275, pageName);
        } else {
            try {
                UTAnalytics.getInstance().getDefaultTracker().refreshExposureData(pageName);
            } catch (Throwable throwable) {
                logError(throwable);
            }
        }
    }

    public static void refreshExposureDataByViewId(String pageName, String refViewId) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21276);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21276, pageName, refViewId);
        } else {
            try {
                UTAnalytics.getInstance().getDefaultTracker().refreshExposureDataByViewId(pageName, refViewId);
            } catch (Throwable throwable) {
                logError(throwable);
            }
        }
    }

    /**
     * This acts only when a config is stored and reports debug mode. The UT marker is appended
     * after a comma only if the user agent does not already contain it, so repeated calls add it
     * once. For example, agent "X" becomes "X,<marker>" and stays so on a second call.
     */
    public static void appendUserAgent(WebView webView) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21277);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21277, webView);
        } else {
            // isDebugMode defaults to UtAnalyticsInit.isInitialized(), so without an override this
            // check follows that initialization state.
            if (appConfig == null || !appConfig.isDebugMode()) {
                return;
            }
            WebSettings webSettings = webView.getSettings();
            String userAgent = webSettings.getUserAgentString();
            String utUA = "UT4Aplus/0.2.29";
            if (!userAgent.contains(utUA)) {
                webSettings.setUserAgentString(userAgent + "," + utUA);
            }
        }
    }

    /**
     * This uses the same logic for the UC WebView type, which has its own settings class.
     */
    public static void appendUserAgent(com.uc.webview.export.WebView webView) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21278);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21278, webView);
        } else {
            if (appConfig == null || !appConfig.isDebugMode()) {
                return;
            }
            com.uc.webview.export.WebSettings webSettings = webView.getSettings();
            String userAgent = webSettings.getUserAgentString();
            String utUA = "UT4Aplus/0.2.29";
            if (!userAgent.contains(utUA)) {
                webSettings.setUserAgentString(userAgent + "," + utUA);
            }
        }
    }

    /**
     * Binding and unbinding both pass pageObject unchanged to PageTracker, with no exception
     * handling.
     */
    public static void bindPage(Object pageObject) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21279);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21279, pageObject);
        } else {
            PageTracker.onPageAppear(pageObject);
        }

    }

    public static void unbindPage(Object pageObject) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21280);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21280, pageObject);
        } else {
            PageTracker.onPageDisappear(pageObject);
        }
    }

    /**
     * Returns a random type-4 UUID in its 36-character string form.
     */
    public static String generateUuid() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21281);
        return (incrementalChange != null) ? (String) incrementalChange
                ._access$dispatch(21281, new Object[0]) : UUID.randomUUID().toString();
    }

    /**
     * Logs the stack trace under the EMPTY tag. If init stored a crash handler, it then passes the
     * error with the current thread and drops whatever map handleCrash returns.
     */
    public static void logError(Throwable throwable) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3278, 21282);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21282, throwable);
        } else {
            Log.e(EMPTY, Log.getStackTraceString(throwable));

            if (crashHandler != null) {
                crashHandler.handleCrash(Thread.currentThread(), throwable);
            }
        }
    }

    /**
     * A holder of key constants that cannot be instantiated.
     */
    public static class PageKeys {

        public static final String PLACEHOLDER_A = EMPTY;

        public static final String PLACEHOLDER_B = EMPTY;

        public static final String PLACEHOLDER_C = EMPTY;

        public static final String PAGE_ID_KEY = "page_id";

        private PageKeys() {
            InstantFixClassMap.get(3273, 21253);
        }

    }

    /**
     * One tracking event. The constructor copies the properties and fills in defaults, and send
     * dispatches the event to the task that matches its type.
     */
    public static class Event {

        /**
         * send maps 1 to ControlEventTask, 2 and 3 to OriginalHitTask with exposure true and
         * false, 4 to CustomEventTask and 5 to CustomHit. Any other value sends nothing.
         */
        public static final int CONTROL = 1;
        public static final int EXPOSURE = 2;
        public static final int ORIGINAL_CUSTOM = 3;
        public static final int CUSTOM_EDUPLAN = 4;
        public static final int CONTROL_EDUPLAN = 5;

        /**
         * This is a source-retained marker for the int type parameters and adds no runtime check.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        public @Type
        int type;
        public String eventName;
        public Map<String, String> properties;
        public Spm pageInfo;
        public View view;
        public String page;
        public int flags;
        /**
         * The constructor derives this from pageInfo.toString(). It is null when no Spm is given.
         */
        public String pageInfoText;

        public Event(@Type int type, String eventName, Map<String, String> properties, Spm pageInfoToUse, View view, String page, int flags) {
            InstantFixClassMap.get(3277, 21266);
            this.type = type;
            this.eventName = eventName;
            // Always a fresh HashMap, so later puts never change the caller's map, and a null
            // argument becomes an empty map.
            this.properties = properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
            this.pageInfo = pageInfoToUse;
            this.view = view;
            // Falls back to PageTracker's current page name when page is null or empty.
            this.page = TextUtils.isEmpty(page) ? PageTracker.getPageName() : page;
            this.flags = flags;
            // When page info is present, it is stored both as text and as a property under the
            // EMPTY key.
            if (pageInfoToUse != null) {
                this.pageInfoText = pageInfoToUse.toString();
                this.properties.put(EMPTY, pageInfoText);
            }
            // Types 4 and 5 skip the current spm url; every other type gets it as a property under
            // the EMPTY key.
            if (type != CUSTOM_EDUPLAN && type != CONTROL_EDUPLAN) {
                String curSpmUrl = PageTracker.getCurrentSpmUrl();
                this.properties.put(EMPTY, curSpmUrl);
            }
        }

        /**
         * Runs on the calling thread. Any Throwable from a task is logged, and the event is
         * returned either way.
         */
        public Event send() {

            final IncrementalChange incrementalChange = InstantFixClassMap.get(3277, 21267);
            if (incrementalChange != null) {
                return (Event) incrementalChange._access$dispatch(21267, new Object[]{this});
            } else {
                try {
                    switch (type) {
                        case CONTROL:
                            new ControlEventTask(this).execute();
                            break;
                        case EXPOSURE:
                            new OriginalHitTask(this, true).execute();
                            break;
                        case ORIGINAL_CUSTOM:
                            new OriginalHitTask(this, false).execute();
                            break;
                        case CUSTOM_EDUPLAN:
                            new CustomEventTask(this).execute();
                            break;
                        case CONTROL_EDUPLAN:
                            new CustomHit(this).execute();
                            break;
                    }
                } catch (Throwable throwable) {
                    EUT.logError(throwable);
                }
                return this;
            }
        }

        /**
         * A mutable holder whose setters return this for chaining. Nothing is validated until
         * build.
         */
        public static class EventBuilder {

            public String eventName;
            public Map<String, String> properties;
            public Spm pageInfo;
            public View view;
            public String page;
            public int flags;
            public int type;

            /**
             * The type is fixed at creation because there is no setter for it.
             */
            public EventBuilder(@Type int type) {
                InstantFixClassMap.get(3276, 21258);
                this.type = type;
            }

            public EventBuilder setEventName(String eventName) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21259);
                if (incrementalChange != null) {
                    return (EventBuilder) incrementalChange._access$dispatch(21259, this, eventName);
                } else {
                    this.eventName = eventName;
                    return this;
                }
            }

            /**
             * The map is kept by reference here, and Event makes its own copy on construction.
             */
            public EventBuilder setProperties(Map<String, String> properties) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21260);
                if (incrementalChange != null) {
                    return (EventBuilder) incrementalChange._access$dispatch(21260, this, properties);
                } else {
                    this.properties = properties;
                    return this;
                }
            }

            public EventBuilder setPageInfo(Spm pageInfo) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21261);
                if (incrementalChange != null) {
                    return (EventBuilder) incrementalChange._access$dispatch(21261, this, pageInfo);
                } else {
                    this.pageInfo = pageInfo;
                    return this;
                }
            }

            public EventBuilder setView(View view) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21262);
                if (incrementalChange != null) {
                    return (EventBuilder) incrementalChange._access$dispatch(21262, this, view);
                } else {
                    this.view = view;
                    return this;
                }
            }

            public EventBuilder setPage(String page) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21263);
                if (incrementalChange != null) {
                    return (EventBuilder) incrementalChange._access$dispatch(21263, this, page);
                } else {
                    this.page = page;
                    return this;
                }
            }

            public EventBuilder setFlags(int flags) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21264);
                if (incrementalChange != null) {
                    return (EventBuilder) incrementalChange._access$dispatch(21264, this, flags);
                } else {
                    this.flags = flags;
                    return this;
                }
            }

            /**
             * build also sends the event: it returns the result of send(), so each call emits one
             * event and calling it twice sends twice.
             */
            public Event build() {

                final IncrementalChange incrementalChange = InstantFixClassMap.get(3276, 21265);
                return (incrementalChange != null) ? (Event) incrementalChange._access$dispatch(21265, new Object[]{this})
                        : new Event(type, eventName, properties, pageInfo, view, page, flags).send();
            }

        }
    }

    /**
     * Subclasses implement handleCrash. The constructor wraps it in an SDK crash listener, so
     * crashes caught by the SDK and errors passed to EUT.logError reach the same method.
     */
    public static abstract class CrashHandler {

        public IUTCrashCaughtListner listener;

        public CrashHandler() {
            InstantFixClassMap.get(3275, 21256);
            // The listener forwards to the enclosing handler's handleCrash and returns its map to
            // the SDK.
            listener = new IUTCrashCaughtListner() {
                {
                    InstantFixClassMap.get(3274, 21254);
                }


                @Override
                public Map<String, String> onCrashCaught(Thread thread, Throwable throwable) {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(3274, 21255);
                    return (incrementalChange != null) ? (Map) incrementalChange._access$dispatch(21255, new Object[]{this, thread, throwable}) : CrashHandler.this.handleCrash(thread, throwable);
                }

            };
        }

        public abstract Map<String, String> handleCrash(Thread thread, Throwable throwable);

    }

    /**
     * Subclasses supply the key, secret, channel and version. The other hooks have defaults:
     * logging off, not Aliyun OS, no crash handler, crash handler enabled, and debug mode tied to
     * UtAnalyticsInit.
     */
    public static abstract class AppConfig {

        public Application application;

        /**
         * Reads the public field directly, so a null config throws a NullPointerException here.
         */
        public static Application getApplication(AppConfig config) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(3272, 21252);
            return (incrementalChange != null) ? (Application) incrementalChange._access$dispatch(21252, new Object[]{config}) : config.application;
        }

        public AppConfig(Application application) {
            InstantFixClassMap.get(3272, 21242);
            this.application = application;
        }

        public abstract String getAppKey();

        public abstract String getAuthSecret();

        public abstract String getChannel();

        public abstract String getAppVersion();

        public boolean isLogEnabled() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(3272, 21247);
            return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21247, new Object[]{this})).booleanValue() : false;
        }

        public boolean isAliyunOs() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(3272, 21248);
            return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21248, new Object[]{this})).booleanValue() : false;
        }

        public CrashHandler getCrashHandler() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(3272, 21249);
            return (incrementalChange != null) ? (CrashHandler) incrementalChange._access$dispatch(21249, new Object[]{this}) : null;
        }

        public boolean isCrashHandlerEnabled() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(3272, 21250);
            return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21250, new Object[]{this})).booleanValue() : true;
        }

        public boolean isDebugMode() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(3272, 21251);
            return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21251, new Object[]{this})).booleanValue() : UtAnalyticsInit.isInitialized();
        }


    }

}
