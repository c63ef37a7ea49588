/*
 * Process-wide singleton that boots the mini-app container and then serves shared state. init sets
 * the bridge defaults and the global context, registers the JS bridge APIs, and starts the runtime
 * environment with the caller's parameters before marking itself ready. openUri and buildIntent
 * turn a URI into a WMLActivity launch. The params map and a weakly held current activity are kept
 * for other code to read.
 */
package com.taobao.windmill.bundle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.basic.BasicGlobalHolder;
import com.taobao.windmill.bridge.DefaultWMLBridge;
import com.taobao.windmill.bundle.container.jsbridge.EBizCapabilityBridge;
import com.taobao.windmill.bundle.container.jsbridge.MemoryStorage;
import com.taobao.windmill.bundle.container.jsbridge.MiniAppBridge;
import com.taobao.windmill.bundle.container.jsbridge.Navigator;
import com.taobao.windmill.bundle.container.jsbridge.NavigatorBar;
import com.taobao.windmill.bundle.container.jsbridge.PrivateBridge;
import com.taobao.windmill.bundle.container.jsbridge.Tabbar;
import com.taobao.windmill.bundle.container.jsbridge.WindmillEnv;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.rt.util.RuntimeEnv;

import app.network.ApiRegistry;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WindmillContext {
  public static final String TAG = "WML";
  /**
   * Created eagerly at class load, so getInstance never returns null.
   */
  private static WindmillContext instance = new WindmillContext();
  private Application application;
  private Map<String, String> params;
  /**
   * Volatile so isReady, which may run on another thread, sees the flag written at the end of
   * init.
   */
  private volatile boolean ready;
  private WeakReference<Activity> activityRef;


  private WindmillContext() {
  }


  public static WindmillContext getInstance() {
    return instance;
  }


  public void init(Application application, Map<String, String> params) {
    DefaultWMLBridge.init();
    BasicGlobalHolder.setContext(application.getApplicationContext());
    this.params = params;
    this.application = application;

    // Every bridge registered here except "private" passes true as the third argument.
    ApiRegistry.register("navigator", Navigator.class, true);
    ApiRegistry.register("navigatorBar", NavigatorBar.class, true);
    ApiRegistry.register("memoryStorage", MemoryStorage.class, true);
    ApiRegistry.register("windmillEnv", WindmillEnv.class, true);
    ApiRegistry.register("miniApp", MiniAppBridge.class, true);
    ApiRegistry.register("tabBar", Tabbar.class, true);
    ApiRegistry.register("private", PrivateBridge.class, false);
    ApiRegistry.register("eBizCapability", EBizCapabilityBridge.class, true);

    // Runs after the explicit registrations above.
    ApiRegistry.loadWindmillApis(application);


    // Receives the same map stored in params, so keys the caller added before init reach the
    // runtime.
    RuntimeEnv.init(application, this.params);
    RuntimeEnv.addModuleMethod("wmlWindvane.call", "tb", "callWindVane");
    RuntimeEnv.addModuleMethod("ZCache.prefetch", "tb", "zcachePrefetch");
    RuntimeEnv.addModuleMethod("ZCache.fetch", "tb", "zcacheFetch");
    // Set last, so isReady turns true only after every step above has finished without throwing.
    ready = true;
  }


  public static boolean isReady() {
    return instance.ready;
  }

  /**
   * 根据uri打开小程序
   */
  public boolean openUri(Context context, Uri uri) {

    // A URI that carries a mini-app code launches with orgUrl and appCode. Otherwise only a debug
    // URI in a debuggable app launches, and without appCode. Any other URI returns false and
    // starts nothing.
    Intent i = new Intent(context, WMLActivity.class);
    String appCode = CommonUtils.getWmlCode(uri);
    if (!TextUtils.isEmpty(appCode)) {

      i.putExtra("orgUrl", uri.toString());
      i.putExtra("appCode", appCode);
      i.setData(uri);
      context.startActivity(i);
      return true;

    } else if (CommonUtils.isDebuggable((Application) context.getApplicationContext())
        && CommonUtils.isDebugUri(uri)) {
      i.putExtra("orgUrl", uri.toString());
      i.setData(uri);
      context.startActivity(i);
      return true;
    }
    return false;
  }


  /**
   * 打开小程序的Intent
   */
  public Intent buildIntent(Context context, Uri uri) {
    // Uses the same selection as openUri, but no target component is set on the Intent, and null
    // means neither case matched.
    Intent intent = new Intent();
    String appCode = CommonUtils.getWmlCode(uri);
    if (!TextUtils.isEmpty(appCode)) {
      intent.putExtra("orgUrl", uri.toString());
      intent.putExtra("appCode", appCode);
      intent.setData(uri);
      return intent;
    } else if (CommonUtils.isDebuggable((Application) context.getApplicationContext())
        && CommonUtils.isDebugUri(uri)) {
      intent.putExtra("orgUrl", uri.toString());
      intent.setData(uri);
      return intent;
    }
    return null;
  }


  /**
   * 获取扩展服务
   */
  public <T> T getService(Class<T> clazz) {

    // A null class returns null without asking the locator.
    return clazz == null ? null : ServiceLocator.getService(clazz);
  }


  public Application getApplication() {
    return application;
  }


  public Map<String, String> getParams() {
    return params;
  }


  public String getParam(String key) {
    // Null until init has stored a map.
    return params != null ? params.get(key) : null;
  }

  protected void setCurrentActivity(Activity activity) {
    // Weak so the stored activity can still be collected; getCurrentActivity then returns null.
    activityRef = new WeakReference<>(activity);
  }


  public Activity getCurrentActivity() {
    return activityRef == null ? null : activityRef.get();
  }

}
