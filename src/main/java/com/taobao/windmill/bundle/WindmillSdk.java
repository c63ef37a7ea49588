/*
 * Top-level start-up sequence for the mini-app framework. doInit sets the global context,
 * registers the render runtimes, and picks a bridge set from the appGroup parameter. It then adds
 * the device id and time offset to the parameters and maps service interfaces to implementation
 * classes in ServiceLocator. Next it hands the same map to WindmillContext.init, and finally
 * registers business bridges and a native settings page. Service lookups here and in
 * WindmillContext go to the same locator.
 */
package com.taobao.windmill.bundle;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.android.unipublish.TaopaiShootBridge;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.api.community.CommunityPlugin;
import com.taobao.windmill.basic.BasicGlobalHolder;
import com.taobao.windmill.bundle.bridge.SendMtopBridge;
import com.taobao.windmill.bundle.bridge.WopcWMLBridge;
import com.taobao.windmill.bundle.container.jsbridge.AddressBridge;
import com.taobao.windmill.bundle.container.jsbridge.ChatBridge;
import com.taobao.windmill.bundle.container.jsbridge.SKUBridge;
import com.taobao.windmill.bundle.container.jsbridge.ShareBridge;
import com.taobao.windmill.bundle.container.router.fragment.PageFactory;
import com.taobao.windmill.bundle.container.service.WMLActionService;
import com.taobao.windmill.bundle.settings.WMLAuthorizeSettingsFragment;
import com.taobao.windmill.rt.gcanvas.GCanvasRuntimeRegistrar;
import com.taobao.windmill.rt.mixed.MixedRuntimeRegistrar;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.rt.web.WebRuntimeBootstrap;
import com.taobao.windmill.rt.weex.WeexRuntime;
import com.taobao.windmill.service.IWMLEnvService;
import com.taobao.windmill.service.ErrorPageHandler;
import com.taobao.windmill.service.CachedStorage;
import com.taobao.windmill.service.AppConfigService;
import com.taobao.windmill.service.EBizServiceImpl;
import com.taobao.windmill.service.EnvServiceImpl;
import com.taobao.windmill.service.HttpServiceImpl;
import com.taobao.windmill.service.PhenixImageLoader;
import com.taobao.windmill.service.LocalJsService;
import com.taobao.windmill.service.TLogAdapter;
import com.taobao.windmill.service.MtopService;
import com.taobao.windmill.service.DefaultNavBarController;
import com.taobao.windmill.service.SafeNavigator;
import com.taobao.windmill.service.OrangeConfigService;
import com.taobao.windmill.service.ProgressService;
import com.taobao.windmill.service.SecurityService;
import com.taobao.windmill.service.LogUploadService;
import com.taobao.windmill.service.LoginService;
import com.taobao.windmill.service.UtTrackerImpl;
import com.taobao.windmill.service.AppInfoProvider;
import com.taobao.windmill.service.WindmillHost;
import com.taobao.windmill.service.HttpClient;
import com.taobao.windmill.service.ImageLoader2;
import com.taobao.windmill.service.KeyValueStore;
import com.taobao.windmill.service.EventLogger;
import com.taobao.windmill.service.MtopService2;
import com.taobao.windmill.service.NavigatorBar2;
import com.taobao.windmill.service.AuthService;
import com.taobao.windmill.service.TimeTracker;
import com.taobao.windmill.service.HeaderProvider;
import com.taobao.windmill.service.UrlMapper;
import com.taobao.windmill.service.ConfigUpdater;
import com.taobao.windmill.service.AccountService;
import com.taobao.windmill.service.UtTracker;
import com.taobao.windmill.service.ServiceFactoryImpl;
import com.taobao.windmill.service.ConfigReaderImpl;
import com.taobao.windmill.service.ViewFactory;
import com.taobao.windmill.service.ServiceTracker;
import com.taobao.windmill.service.ConfigReader;
import com.ut.device.UTDevice;

import app.network.ApiRegistry;
import network.TimeOffsetProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 轻应用框架入口
 */
public class WindmillSdk {
  /**
   * Eagerly created singleton; the private constructor keeps it the only instance.
   */
  private static WindmillSdk instance = new WindmillSdk();

  private WindmillSdk() {
  }


  public static WindmillSdk getInstance() {
    return instance;
  }

  public void init(Application application, Map<String, String> params) {
    doInit(application, params);
  }


  /**
   * Protected so a subclass can replace the sequence; init always delegates here.
   */
  protected void doInit(Application application, Map<String, String> params) {
    // Replacing null lets the later put calls work; a non-null map from the caller is modified in
    // place.
    if (params == null) {
      params = new HashMap<>();
    }


    // Set before anything else; the later call inside WindmillContext.init has no effect because
    // the holder keeps the first non-null context.
    BasicGlobalHolder.setContext(application.getApplicationContext());


    // Runtimes are registered before WindmillContext.init starts RuntimeEnv.
    WebRuntimeBootstrap.register();
    WeexRuntime.register();
    MixedRuntimeRegistrar.registerMixed();

    GCanvasRuntimeRegistrar.registerGCanvas();

    String appGroup = params.get("appGroup");

    // Only the exact value "AliApp" selects the Alibaba bridges; a missing or different appGroup
    // falls back to the community plugin.
    if (TextUtils.equals("AliApp", appGroup)) {
      com.taobao.windmill.api.alibaba.AlibabaBridgeRegistry.registerBridges();
    } else {
      CommunityPlugin.init();
    }

    // utdid
    params.put("utdId", UTDevice.getUtdid(application));
    // Both values are added before WindmillContext.init, so RuntimeEnv.init receives them. The
    // offset is stored as its decimal string, so an offset of 1500 becomes "1500".
    params.put("timeOffset", TimeOffsetProvider.getTimeOffset() + "");


    // Each call maps a service interface to the class ServiceLocator provides for it. All of them
    // come before WindmillContext.init, so the services are registered before the runtime starts.
    ServiceLocator.register(AppInfoProvider.class, CachedStorage.class);
    ServiceLocator.register(EventLogger.class, TLogAdapter.class);
    ServiceLocator.register(UtTracker.class, UtTrackerImpl.class);

    ServiceLocator.register(NavigatorBar2.class, DefaultNavBarController.class);
    ServiceLocator.register(ViewFactory.class, ErrorPageHandler.class);
    ServiceLocator.register(ImageLoader2.class, PhenixImageLoader.class);
    ServiceLocator.register(UrlMapper.class, SecurityService.class);
    ServiceLocator.register(WindmillHost.class, AppConfigService.class);

    ServiceLocator.register(HeaderProvider.class, OrangeConfigService.class);
    ServiceLocator.register(AccountService.class, LoginService.class);

    ServiceLocator.register(KeyValueStore.class, LocalJsService.class);

    ServiceLocator.register(TimeTracker.class, ProgressService.class);

    ServiceLocator.register(ServiceTracker.class, ServiceFactoryImpl.class);

    ServiceLocator.register(IWMLEnvService.class, EnvServiceImpl.class);
    ServiceLocator.register(WMLActionService.class, EBizServiceImpl.class);
    ServiceLocator.register(MtopService2.class, MtopService.class);
    ServiceLocator.register(HttpClient.class, HttpServiceImpl.class);
    ServiceLocator.register(ConfigReader.class, ConfigReaderImpl.class);
    ServiceLocator.register(ConfigUpdater.class, LogUploadService.class);
    ServiceLocator.register(AuthService.class, SafeNavigator.class);

    // This call also registers the core bridges, starts RuntimeEnv and sets the ready flag.
    WindmillContext.getInstance().init(application, params);

    // These business bridges are registered after the core set; only "wopc" passes false as the
    // third argument.
    ApiRegistry.register("wopc", WopcWMLBridge.class, false);
    ApiRegistry.register("share", ShareBridge.class, true);
    ApiRegistry.register("sku", SKUBridge.class, true);
    ApiRegistry.register("chat", ChatBridge.class, true);
    ApiRegistry.register("address", AddressBridge.class, true);
    ApiRegistry.register("sendMtop", SendMtopBridge.class, true);
    // Any Throwable, such as a class missing at run time, is swallowed so the rest of init still
    // runs. If the bridge registration throws, its two module methods are skipped as well.
    try {
      ApiRegistry.register("taopai", TaopaiShootBridge.class, true);
      RuntimeEnv.addModuleMethod("taopai.openTaopaiShoot", "taopai", "openTaopaiShoot");
      RuntimeEnv.addModuleMethod("taopai.openTaopaiEdit", "taopai", "openTaopaiEdit");
    } catch (Throwable ignored) {
    }
    // Maps this native URL to the authorize settings fragment class.
    PageFactory.registerPageClass("native://wml/authorizeSettings", WMLAuthorizeSettingsFragment.class);
  }


  /**
   * Delegates, so it returns null until WindmillContext.init has stored the application.
   */
  public Application getApplication() {
    return WindmillContext.getInstance().getApplication();
  }


  public <T> T getService(Class<T> clazz) {

    // Same lookup as WindmillContext.getService: a null class gives null.
    return clazz == null ? null : ServiceLocator.getService(clazz);
  }
}
