/*
 * Sets up the application process: attachBaseContext starts a keep-alive daemon client on most
 * devices. onCreate then runs the shared AppInitializer in every process, and only when the
 * current process name equals the package name it brings up hot-fix patching, wallet, map,
 * sign-in, link, image pipeline, statistics, crash reporting and the remaining SDKs in a fixed
 * order. The main-process instance is published through getInstance, and the message cache and
 * lazy helper are built on first request and then kept. A React Native host serving the bundled
 * script is handed to React screens, and location updates trigger a fresh start-up settings
 * request.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;

import com.baidu.android.common.util.CommonParam;
import com.baidu.crabsdk.CrabSDK;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.pay.WalletLoginListener;
import com.baidu.lbs.waimai.antispam.AntiSpamManager;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.hotfix.TinkerManager;
import com.baidu.lbs.waimai.host.ApplicationInterfaceImpl;
import me.ele.star.router.reactnative.WMReactApplication;
import me.ele.star.router.reactnative.WMReactNativeHost;
import com.baidu.lbs.waimai.reactnative.WMReactPackage;
import com.baidu.lbs.waimai.shopmenu.ShopMenuHelper;
import com.rallavik.bumblebee.RouteBuilder;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridgeHelp;
import com.baidu.lbs.waimai.woodylibrary.WoodyManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.link.HostService;
import com.baidu.waimai.link.LinkManager;
import com.baidu.wallet.api.BaiduWallet;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.bratadex.marsdaemon.DaemonClient;
import com.bratadex.marsdaemon.DaemonConfigurations;
import com.bratadex.marsdaemon.DaemonService;
import com.bratadex.marsdaemon.Receiver1;
import com.bratadex.marsdaemon.Receiver2;

import gpt.MessageCache;

import app.network.AppInitializer;
import app.network.ProviderRegistry;
import app.network.SdkBootstrap;

import me.ele.star.waimaihostutils.net.HttpNetworkFetcher;

import java.util.Arrays;
import java.util.List;

public class WaimaiApplication extends MultiDexApplication implements WMReactApplication  {
    /**
     * Set only in onCreate of the main process, so getInstance returns null in other processes and
     * before onCreate has run.
     */
    private static WaimaiApplication instance;
    private MessageCache messageCache;
    private LazyHelper lazyHelper;
    private DaemonClient daemonClient;

    /**
     * With developer support off, React Native loads the script from the bundled asset named below
     * instead of a development server, and it registers the core package plus the app's own
     * package.
     */
    private final WMReactNativeHost reactNativeHost = new WMReactNativeHost(this) {
        @Override
        public String getJSMainModuleName() {
            return "index.android";
        }
 
        @Nullable
        @Override
        public String getBundleAssetName() {
            return "index.android.bundle";
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
              new MainReactPackage(),
              new WMReactPackage()
            );
        }
    };


    public static WaimaiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Runs before the process check, so every process of the app, including the daemon
        // processes, goes through it.
        AppInitializer.getInstance().init(this);

        // only the main process runs the full initialization
        if (getPackageName().equals(Utils.getProcessName(this))){
            instance = this;
            // The application-like object must be stored first, because installTinker reads it
            // back through getTinkerApplicationLike.
            TinkerManager.setTinkerApplicationLike(new WaimaiApplicationLike(this));
            TinkerManager.initFastCrashProtect();
            TinkerManager.installTinker(TinkerManager.getTinkerApplicationLike());
            WalletLoginListener walletConfig = new WalletLoginListener(this);
            BaiduWallet.getInstance().initWallet(walletConfig, this, "waimai");
            // 百度地图初始化
            try {
                // A failure here is printed and swallowed, so the rest of the start-up still runs
                // without the map SDK.
                SDKInitializer.initialize(getApplicationContext());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            PassportHelper.initSapi(this);
            initLink();
            // The disk cache cap is given in bytes; this config and HttpNetworkFetcher are handed
            // to the pipeline below, so image downloads go through that fetcher rather than the
            // pipeline's default one.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this).setMaxCacheSize(104857600L).build();

            HttpNetworkFetcher imageNetworkFetcher = new HttpNetworkFetcher(this);
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                    .setNetworkFetcher(imageNetworkFetcher)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; it is
            // thrown when native libraries fail to load, and start-up then continues without an
            // initialized image pipeline.
            try {
                Fresco.initialize(this, config);
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StatService.setAppChannel(this, SystemUtil.getChannelID(this), true);

            // One object serves both lookups: the host bridge and the provider registry hand out
            // the same instance.
            ApplicationInterfaceImpl applicationInterface = new ApplicationInterfaceImpl();
            HostBridgeHelp.getInstance().setmApplicationInterface(applicationInterface);
            ProviderRegistry.getInstance().setProvider(applicationInterface);
            initCrabSdk();

            initPlaceholder();

            initWoody();

            AntiSpamManager.init(this);

            // Shopmenu初始化
            ShopMenuHelper.init();

            // the "elepassport" component sets up the sign-in SDK (its storage, login listener, session sync)
            RouteBuilder.obtain("elepassport").context(this).action("init").build().call();
            // the tracking SDK, once the sign-in's storage is there; it also keeps the activity in front
            // for what shows over it (PageTracker)
            SdkBootstrap.getInstance().init(this);
        }
    }

    private void initCrabSdk() {
        // Screenshots, debug logging and private information are turned off, crashes upload on any
        // network type, and the CUID from CommonParam is used as the user id; the three daily
        // upload limits are all set to -1.
        CrabSDK.init(this, "YOUR_CRAB_APP_KEY");
        CrabSDK.setCollectScreenshot(false);
        CrabSDK.setDebugMode(false);//不log
        CrabSDK.setSendPrivacyInformation(false);
        CrabSDK.setUploadCrashOnlyWifi(false);// 上传控制
        CrabSDK.setChannel(SystemUtil.getChannelID(this));

        CrabSDK.setUid(CommonParam.getCUID(this));
        CrabSDK.setUploadLimitOfSameCrashInOneday(-1);
        CrabSDK.setUploadLimitOfCrashInOneday(-1);
        CrabSDK.setUploadLimitOfAnrInOneday(-1);
    }

    private void initPlaceholder() {
    }

    private void initWoody() {
        // Woody is initialized with a true flag and then told not to use HTTPS.
        WoodyManager.init(getApplicationContext(), true);
        WoodyManager.setHttpsEnable(false);
    }

    /**
     * Asks the server for the start-up settings again; PassportHelper.logout calls it while the
     * session is still valid. The answer is not needed by the caller.
     */
    public void fetchSettings() {
        // Each call builds and executes a new StartUpTask, so repeated location fixes send
        // repeated requests; all three callbacks are empty, so failures are dropped silently.
        new com.baidu.lbs.waimai.net.http.task.json.StartUpTask(new com.baidu.lbs.waimai.waimaihostutils.HttpCallBack() {
            @Override
            public void onStart(com.baidu.lbs.waimai.waimaihostutils.HttpTask httpTask) {
            }

            @Override
            public void onSuccess(com.baidu.lbs.waimai.waimaihostutils.HttpTask httpTask) {
            }

            @Override
            public void onException(com.baidu.lbs.waimai.waimaihostutils.HttpTask httpTask, EXCEPTION_TYPE type, Exception e) {
            }
        }, this).execute();
    }

    /**
     * Told of every location fix (app.dialog.LocationForwarder): the start-up settings are asked
     * for the located place, so they are fetched again.
     */
    public void onLocationUpdated() {
        fetchSettings();
    }

    private void initLink() {
        // Link debug output is switched off before init runs.
        LinkManager.setDebug(false);
        LinkManager.init(this);
    }


    public MessageCache getMessageCache() {
        // Built on first request with this application as context, then returned on every later
        // call.
        if (messageCache == null) {
            messageCache = new MessageCache(this);
        }
        return messageCache;
    }

    public LazyHelper getLazyHelper() {
        // Same lazy pattern as getMessageCache: one LazyHelper per application object.
        if (lazyHelper == null) {
            lazyHelper = new LazyHelper(this);
        }
        return lazyHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate and in every process, without the main-process check, so the daemon
        // client gets the base context at this early point whenever the brand check allows it.
        super.attachBaseContext(base);
        if (isDaemonEnabled()) {
            daemonClient = new DaemonClient(createDaemonConfigurations());
            daemonClient.onAttachBaseContext(base);
        }
    }

    private DaemonConfigurations createDaemonConfigurations() {
        // Pairs each of two process names with a service and a receiver, given by canonical class
        // name; the first uses the link HostService, the second the daemon library's own service.
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.baidu.lbs.waimai:lkhost",
                HostService.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.baidu.lbs.waimai:lkguard",
                DaemonService.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());
        // The daemon's lifecycle callbacks are received but ignored.
        DaemonConfigurations.DaemonListener listener = new EmptyDaemonListener();
        return new DaemonConfigurations(configuration1, configuration2, listener);
    }

    // the daemon is not started on Xiaomi devices
    boolean isDaemonEnabled() {
        // Build.BRAND is compared ignoring case, so any capitalization of that brand turns the
        // daemon off.
        return !"xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public WMReactNativeHost getReactNativeHost() {
        // Returns the single host built together with this application.
        return reactNativeHost;
    }
    /**
     * Implements every daemon callback with an empty body, so start and death notices have no
     * effect.
     */
    class EmptyDaemonListener implements DaemonConfigurations.DaemonListener {
        @Override
        public void onPersistentStart(Context context) {
        }

        @Override
        public void onDaemonAssistantStart(Context context) {
        }

        @Override
        public void onWatchDaemonDaed() {
        }
    }

}
