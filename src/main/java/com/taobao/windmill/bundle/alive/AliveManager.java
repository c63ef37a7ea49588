/*
 * Keeps a limited number of mini-app container activities alive in their own tasks, so that
 * reopening an app can bring its existing task forward instead of starting it again. Each launch
 * request arrives through a proxy activity that calls launchApp. launchApp either moves a live
 * container's task to the front, or starts a free registered container class in a new task,
 * evicting the oldest app once the limit is reached. activityRefs, appCodeOrder,
 * freeActivityClasses, proxyActivities and idleApps are updated together by the launch, close and
 * destroy paths. registerProxyAndActivities must run before launching; moveAppToBackground marks
 * apps idle and starts a timer that closes them after five idle minutes.
 */
package com.taobao.windmill.bundle.alive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.router.AnimType;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.container.anim;
import com.taobao.windmill.service.Navigator2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AliveManager {

  private static AliveManager instance;
  private Class<? extends WMLActivity> fallbackActivityClass;
  private Class<? extends AppProxyActivity> proxyActivityClass;

  /**
   * Container per app code, held weakly so a container the system destroys can still be collected.
   * Launch, close and destroy paths remove entries once the container is gone.
   */
  private Map<String, WeakReference<WMLActivity>> activityRefs = new HashMap<>();
  /**
   * Container classes not in use. launchApp takes from index 0 and the close paths append at the
   * end, so classes are reused in rotation.
   */
  private List<Class<? extends Activity>> freeActivityClasses = new ArrayList<>();
  /**
   * App codes ordered from oldest use at index 0 to newest at the end; launchApp evicts index 0
   * when the limit is hit and moves a reused app to the end.
   */
  private List<String> appCodeOrder = new ArrayList<>();

  /**
   * Stack of live proxies, with the most recent at the end; getTopContext and isTopProxy read the
   * last element.
   */
  private List<AppProxyActivity> proxyActivities = new ArrayList<>();
  /**
   * Defaults to 3. setMaxAliveCount clamps it to 1..3, but registration overwrites it with the
   * size of the free-class pool without that clamp.
   */
  private int maxAliveCount = 3;
  /**
   * Value pairs the app model with the wall-clock millis when it went to the background. A
   * concurrent map lets the timer remove entries through its key iterator while other paths also
   * remove keys.
   */
  private Map<String, Pair<AppCodeModel, Long>> idleApps = new ConcurrentHashMap<>();
  private AliveTimer aliveTimer;
  /**
   * Only stored and returned by this class; no path here reads it.
   */
  private boolean enabled = true;

  private AliveManager() {

  }

  /**
   * Lazily creates the single shared instance on first call, with no locking.
   */
  public static AliveManager getInstance() {
    if (instance == null) {
      instance = new AliveManager();
    }
    return instance;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * 注册WMLActivity 调用此方法会默认注册AppProxyActivity
   */
  @Deprecated
  @SafeVarargs
  public final void registerActivities(final Class<? extends WMLActivity1>... tasks) {
    // Uses the base AppProxyActivity as the proxy class.
    registerProxyAndActivities(AppProxyActivity.class, tasks);
  }

  /**
   * 注册AppProxyActivity和WMLActivity
   */
  @SafeVarargs
  public final void registerProxyAndActivities(final Class<? extends AppProxyActivity> proxy,
      final Class<? extends WMLActivityX>... tasks) {

    // The proxy class is checked and stored before the container classes are validated, so it
    // stays set even if the next check throws.
    if (proxy == null) {
      throw new IllegalArgumentException("proxy not null");
    }
    this.proxyActivityClass = proxy;

    // A null array, or one with fewer than two classes, throws.
    if (tasks == null || tasks.length <= 1) {
      throw new IllegalArgumentException("activityTask length mast > 0");
    }

    // Classes are appended to any already registered, and the alive limit becomes the pool size.
    // Registering four classes, for example, sets maxAliveCount to 4.
    Collections.addAll(freeActivityClasses, tasks);
    maxAliveCount = freeActivityClasses.size();

  }

  /**
   * 注册一个page容器
   */
  public final void setFallbackActivity(final Class<? extends WMLActivity> activity) {
    // Started by launchApp when the model is null or launching throws; if this is null, only the
    // proxy is finished in those cases.
    this.fallbackActivityClass = activity;
  }

  /**
   * 获取当前的上下文
   */
  public Context getTopContext(AppCodeModel wa) {

    // The argument is not read; the most recently added proxy is returned, or null when none is
    // tracked.
    if (proxyActivities == null || proxyActivities.isEmpty()) {
      return null;
    }

    return proxyActivities.get(proxyActivities.size() - 1);

  }

  public void setMaxAliveCount(int maxAliveCount) {
    // Clamps to 1..3: a request of 0 becomes 1, and 5 becomes 3.
    if (maxAliveCount < 1) {
      maxAliveCount = 1;
    }

    if (maxAliveCount > 3) {
      maxAliveCount = 3;
    }
    this.maxAliveCount = maxAliveCount;
  }

  void addAliveActivity(AppCodeModel appCode, WMLActivity wmlActivity) {
    // Appending makes this app the newest in the eviction order.
    activityRefs.put(appCode.appCode, new WeakReference<>(wmlActivity));
    appCodeOrder.add(appCode.appCode);
  }

  int getProxyCount() {
    return proxyActivities.size();
  }

  /**
   * Matches on hashCode, swapping the first match for the new instance at the same stack position.
   * Returns false and changes nothing if no proxy matches.
   */
  boolean replaceProxyActivity(int proxyHashCode, AppProxyActivity proxyActivity) {

    int index = -1;
    for (int i = 0; i < proxyActivities.size(); i++) {
      if (proxyActivities.get(i).hashCode() == proxyHashCode) {
        index = i;
        break;
      }
    }
    boolean isReplaced = false;
    if (index > -1) {
      isReplaced = true;
      proxyActivities.set(index, proxyActivity);
    }

    return isReplaced;
  }

  boolean isTopProxy(AppProxyActivity proxyActivity) {
    // Compares by identity against the top of the stack.
    return proxyActivities.size() > 0
        && proxyActivities.get(proxyActivities.size() - 1) == proxyActivity;
  }

  /**
   * First pass walks from the bottom, dropping finishing or destroyed proxies, and stops at the
   * first live proxy of the target app. lastInstance ends on that proxy, or on the last proxy
   * examined if none matched. Second pass pops from the top and finishes every proxy down to
   * lastInstance. For example, with [A1, B, A2] and target A, it pops A2 (count 1), then B, and
   * breaks at A1 (count 2). Because the count exceeds 1, A1 receives a clear-top intent.
   */
  void clearOtherApps(Activity activity, AppCodeModel appCode) {
    //清除跨应用的代理Activity
    String appId = appCode.appCode;
    if (proxyActivities.size() > 1) {

      int sameAppCount = 0;
      AppProxyActivity lastInstance = null;
      List<AppCodeModel> lastModels = new ArrayList<>();
      Iterator<AppProxyActivity> iterator = proxyActivities.iterator();
      while (iterator.hasNext()) {
        AppProxyActivity lastProxy = iterator.next();
        lastInstance = lastProxy;
        // Dead proxies below the target are removed so they cannot be chosen as the stop point.
        if (lastProxy.isFinishing() || lastProxy.isDestroyed()) {
          iterator.remove();
        } else {
          if (lastProxy.getAppCodeModel().appCode.equals(appCode.appCode)) {
            break;
          }
        }
      }

      if (lastInstance == null) {
        return;
      }

      // Pops from the top until it reaches lastInstance. Proxies of the same app above it are
      // counted and finished along with the others.
      while (proxyActivities.size() > 0) {

        AppProxyActivity proxyActivity = proxyActivities.get(proxyActivities.size() - 1);
        String lastId = proxyActivity.getAppCodeModel().appCode;
        if (!appId.equals(lastId)) {
          // A proxy that requested pages gets those pages popped from its app's container by
          // onProxyClosed, which also removes it from the stack. Otherwise its app is recorded and
          // closed after the clear-top intent.
          if (proxyActivity.getRequestPageNum() > 0) {
            onProxyClosed(proxyActivity, proxyActivity.getAppCodeModel(), proxyActivity.getRequestPageNum());
          } else {
            if (!lastModels.contains(proxyActivity.getAppCodeModel())) {
              lastModels.add(proxyActivity.getAppCodeModel());
            }
          }
        } else {
          sameAppCount++;
          if (proxyActivity == lastInstance) {
            break;
          }
        }
        proxyActivity.finish();
        proxyActivities.remove(proxyActivity);
      }

      // More than one proxy of the target app means the stack held a duplicate. The surviving
      // bottom proxy is relaunched with CLEAR_TOP|SINGLE_TOP and action "clearTop"; recorded other
      // apps are closed only in this branch.
      if (sameAppCount > 1) {
        Intent intent = new Intent(lastInstance, proxyActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("action", "clearTop");
        intent.putExtra("appCode", appCode);
        lastInstance.startActivity(intent);
        for (AppCodeModel lastAppCode : lastModels) {
          closeApp(null, lastAppCode);
        }
      }
      lastModels.clear();
    } else if (proxyActivities.size() == 1) {

      // With a single proxy of another app, that proxy is finished but stays in the list until a
      // later pass drops it as finishing.
      if (!appId.equals(proxyActivities.get(0).getAppCodeModel().appCode)) {
        proxyActivities.get(0).finish();
      }
    }
  }

  /**
   * Unwinds other apps first, then finishes every proxy of this app and drops dead ones. It then
   * sends the task to the back, records the app as idle, and starts the shared timer, creating it
   * once and reusing it afterwards.
   */
  void moveAppToBackground(Activity activity, AppCodeModel wa) {
    clearOtherApps(activity, wa);

    Iterator<AppProxyActivity> iterator = proxyActivities.iterator();
    while (iterator.hasNext()) {
      AppProxyActivity proxy = iterator.next();
      if (proxy.isFinishing() || proxy.isDestroyed()) {
        iterator.remove();
      } else {
        if (proxy.getAppCodeModel().appCode.equals(wa.appCode)) {
          proxy.finish();
          iterator.remove();
        } else {
          continue;
        }
      }
    }
    // With false, the task moves only if this activity is the root of its task.
    activity.moveTaskToBack(false);
    if (FrameType.isPrimaryArea(wa.getFrameTempType())) {
      activity
          .overridePendingTransition(anim.AnimRes.wml_pri_exit_scale, anim.AnimRes.wml_pri_exit_down_out);
    } else {
      activity.overridePendingTransition(anim.AnimRes.wml_push_right_in,
          anim.AnimRes.wml_push_right_out);
    }
    // Re-backgrounding an app that is already idle overwrites its timestamp, restarting its idle
    // clock.
    idleApps.put(wa.appCode, new Pair<>(wa, System.currentTimeMillis()));

    if (aliveTimer == null) {
      aliveTimer = new AliveTimer();
    }
    // No-op if the timer is already running.
    aliveTimer.startTimer();
  }

  /**
   * With a null activity, the container is looked up from activityRefs, and the method returns
   * silently if there is no entry, the reference was collected, or the container is finishing.
   * Passing a non-null activity skips that lookup.
   */
  void closeApp(Activity activity, AppCodeModel wa) {
    String appId = wa.appCode;
    if (activity == null) {
      if (activityRefs.get(appId) == null) {
        return;
      }
      activity = activityRefs.get(appId).get();
      if (activity == null || activity.isFinishing()) {
        return;
      }
    }

    if (proxyActivities.size() > 1) {

      AppProxyActivity lastProxy = null;
      AppProxyActivity lastInstance = null;
      int sameAppCount = 0;
      List<AppCodeModel> lastModels = new ArrayList<>();
      Iterator<AppProxyActivity> iterator = proxyActivities.iterator();
      while (iterator.hasNext()) {
        AppProxyActivity proxy = iterator.next();
        lastProxy = proxy;
        if (proxy.isFinishing() || proxy.isDestroyed()) {
          iterator.remove();
        } else {
          if (proxy.getAppCodeModel().appCode.equals(wa.appCode)) {
            break;
          }
        }
      }

      if (lastProxy == null) {
        removeActivityState(activity, wa);
        return;
      }

      while (proxyActivities.size() > 0) {

        // Each proxy is removed before it is examined, so even the matched bottom proxy ends up
        // out of the list.
        lastInstance = proxyActivities.remove(proxyActivities.size() - 1);
        String lastId = lastInstance.getAppCodeModel().appCode;
        // Other apps' proxies are handled as in clearOtherApps: pages are popped for those that
        // requested pages, and the rest are recorded for closing.
        if (!appId.equals(lastId)) {
          if (lastInstance.getRequestPageNum() > 0) {
            onProxyClosed(lastInstance, lastInstance.getAppCodeModel(),
                lastInstance.getRequestPageNum());
          } else {
            if (!lastModels.contains(lastInstance.getAppCodeModel())) {
              lastModels.add(lastInstance.getAppCodeModel());
            }
          }
        } else {
          sameAppCount++;
          if (lastProxy == lastInstance) {
            break;
          }
        }

        lastInstance.finish();
      }

      // Same pattern as clearOtherApps, but the intent carries action "close" and goes to the
      // matched proxy, which has already been removed from the list.
      if (sameAppCount > 1) {
        Intent intent = new Intent(lastProxy, proxyActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("action", "close");
        intent.putExtra("appCode", wa);
        lastProxy.startActivity(intent);
        for (AppCodeModel lastAppCode : lastModels) {
          // Each recursive call passes a null activity, so every recorded app looks up its own
          // container and is skipped if none is live.
          closeApp(null, lastAppCode);
        }
      } else if (lastInstance != null) {
        lastInstance.finish();
      }
      lastModels.clear();
    } else {
      // With at most one proxy, only proxies belonging to this app are finished and removed.
      Iterator<AppProxyActivity> iterator = proxyActivities.iterator();
      while (iterator.hasNext()) {
        AppProxyActivity proxy = iterator.next();
        if (!appId.equals(proxy.getAppCodeModel().appCode)) {
          continue;
        }
        proxy.finish();
        iterator.remove();
      }
    }

    removeActivityState(activity, wa);
  }

  /**
   * On API 21 and later the container is finished and its task removed from recents. On older
   * versions, WMLActivityX containers get buildLaunchParams instead. The app is then dropped from
   * all tracking and its class is returned to the free pool.
   */
  private void removeActivityState(Activity activity, AppCodeModel wa) {
    String appId = wa.appCode;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.finishAndRemoveTask();
    } else if (activity instanceof WMLActivityX) {
      ((WMLActivityX) activity).buildLaunchParams();
    }

    if (FrameType.isPrimaryArea(wa.getFrameTempType())) {
      activity
          .overridePendingTransition(anim.AnimRes.wml_pri_exit_scale, anim.AnimRes.wml_pri_exit_down_out);
    } else {
      activity.overridePendingTransition(anim.AnimRes.wml_push_right_in,
          anim.AnimRes.wml_push_right_out);
    }

    activityRefs.remove(appId);
    appCodeOrder.remove(appId);
    if (idleApps.containsKey(wa.appCode)) {
      idleApps.remove(wa.appCode);
    }

    // The class goes to the end of the pool, so launchApp's eviction branch can pick it up next.
    freeActivityClasses.add(activity.getClass());
  }

  /**
   * Same lookup and teardown as closeApp plus removeActivityState, but without unwinding the proxy
   * stack: every proxy of this app is finished wherever it sits.
   */
  private void destroyApp(Activity activity, AppCodeModel wa) {
    String appid = wa.appCode;

    if (activity == null) {
      if (activityRefs.get(appid) == null) {
        return;
      }
      activity = activityRefs.get(appid).get();
      if (activity == null || activity.isFinishing()) {
        return;
      }
    }

    Iterator<AppProxyActivity> iterator = proxyActivities.iterator();
    while (iterator.hasNext()) {
      AppProxyActivity proxy = iterator.next();
      if (!appid.equals(proxy.getAppCodeModel().appCode)) {
        continue;
      }
      proxy.finish();
      iterator.remove();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.finishAndRemoveTask();
    } else if (activity instanceof WMLActivityX) {
      ((WMLActivityX) activity).buildLaunchParams();
    }

    if (FrameType.isPrimaryArea(wa.getFrameTempType())) {
      activity
          .overridePendingTransition(anim.AnimRes.wml_pri_exit_scale, anim.AnimRes.wml_pri_exit_down_out);
    } else {
      activity.overridePendingTransition(anim.AnimRes.wml_push_right_in,
          anim.AnimRes.wml_push_right_out);
    }

    activityRefs.remove(appid);
    appCodeOrder.remove(appid);
    if (idleApps.containsKey(wa.appCode)) {
      idleApps.remove(wa.appCode);
    }
    freeActivityClasses.add(activity.getClass());
  }

  /**
   * Callers in this class pass the proxy's getRequestPageNum() as taskId. If the app's container
   * is still live, taskId - 1 pages are popped without animation; a value of 3, for example, pops
   * 2 pages.
   */
  void onProxyClosed(AppProxyActivity proxyActivity, AppCodeModel wa, int taskId) {
    String appId = wa.appCode;
    proxyActivities.remove(proxyActivity);
    if (activityRefs.get(appId) != null && activityRefs.get(appId).get() != null && !activityRefs
        .get(appId).get().isFinishing() && !activityRefs.get(appId).get().isDestroyed()) {
      WMLActivity activity = activityRefs.get(appId).get();
      if (activity.getRouter() != null && taskId > 0) {
        activity.getRouter().popPages(AnimType.NULL, taskId - 1);
      }
    }
  }

  boolean returnToPreviousTask(Activity activity, AppCodeModel wa) {

    boolean success = false;
    // An empty stack makes this remove throw IndexOutOfBoundsException. The following
    // remove(Object) only has an effect if the same proxy also appears lower in the list.
    AppProxyActivity proxy = proxyActivities.remove(proxyActivities.size() - 1);
    proxyActivities.remove(proxy);
    if (proxy != null) {
      ActivityManager am = (ActivityManager) proxy.getSystemService(Context.ACTIVITY_SERVICE);
      // The task id is read before finishing; that task is then brought forward with the
      // push-right animation.
      int taskId = proxy.getTaskId();
      proxy.finish();
      am.moveTaskToFront(taskId, 0,
          ActivityOptionsCompat
              .makeCustomAnimation(activity, anim.AnimRes.wml_push_right_in,
                  anim.AnimRes.wml_push_right_out).toBundle());
      success = true;
    }

    return success;
  }

  /**
   * Does nothing unless a Navigator2 service is registered and the activity is non-null; the app
   * model is not read.
   */
  void openAppPage(Activity activity, AppCodeModel appCode, String openUrl) {
    Navigator2 navigator = WindmillContext.getInstance().getService(Navigator2.class);
    if (navigator != null && activity != null) {

      Bundle bundle = ActivityOptionsCompat
          .makeCustomAnimation(activity, anim.AnimRes.wml_push_left_in,
              anim.AnimRes.wml_push_left_out).toBundle();
      navigator.openPageWithArgs(activity, openUrl, bundle);

    }
  }

  /**
   * 返回已有实例需要回退的页面数, 失败返回-1
   */
  int launchApp(AppProxyActivity proxyActivity, AppCodeModel wa, boolean isSubPage) {
    // Returns the page count minus one for a reused container on a non-sub-page launch, 0 for new
    // launches and sub-pages, and -1 when the model is null or anything throws.
    try {
      if (wa == null) {
        // A null model sends the proxy's intent data to the fallback container with an empty
        // appCode extra.
        if (fallbackActivityClass != null) {
          Intent intent = new Intent(proxyActivity, fallbackActivityClass);
          intent.putExtra("appCode", "");
          if (proxyActivity.getIntent() != null) {
            intent.setData(proxyActivity.getIntent().getData());
          }
          proxyActivity.startActivity(intent);
        }
        proxyActivity.finish();
        return -1;
      }

      BridgeContext bridgeContext = new BridgeContext();
      int requestPageNum = 0;
      String appid = wa.appCode;
      // The proxy joins the stack at most once, and reopening an app clears its idle status so the
      // timer will not close it.
      if (!proxyActivities.contains(proxyActivity)) {
        proxyActivities.add(proxyActivity);
      }

      if (idleApps.containsKey(appid)) {
        idleApps.remove(appid);
      }

      // A live container is reused. A finishing or destroyed one is torn down and its class freed.
      // A null or collected reference falls through to a new launch and leaves its order entry in
      // place.
      boolean hasInstance = false;
      WeakReference<WMLActivity> activityRef = activityRefs.get(appid);
      if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
        hasInstance = true;
      } else if (activityRef != null && activityRef.get() != null && (activityRef.get().isFinishing() || activityRef.get().isDestroyed())) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          activityRef.get().finishAndRemoveTask();
        } else if (activityRef.get() instanceof WMLActivityX) {
          ((WMLActivityX) activityRef.get()).buildLaunchParams();
        }

        activityRefs.remove(appid);
        appCodeOrder.remove(appid);
        freeActivityClasses.add(activityRef.get().getClass());
      }
      Class<? extends Activity> activityClass = null;
      if (hasInstance) {
        WMLActivity wmlActivity = activityRef.get();
        ActivityManager am = (ActivityManager) proxyActivity.getSystemService(Context.ACTIVITY_SERVICE);
        if (!isSubPage) {
          // A different, non-empty start path navigates the existing router there with the query
          // appended, before the page count is read. For example, 4 pages afterwards gives a
          // return of 3.
          if (wmlActivity.getRouter() != null && !TextUtils.isEmpty(wa.startPath)
                  && !wa.startPath.equals(wmlActivity.getAppCode().startPath)) {
            String nextPagePath = CommonUtils.appendQueryToUrl(wa.startPath, wa.query);
            wmlActivity.getRouter().navigateTo(AnimType.NULL, nextPagePath);
          }
          if (wmlActivity.getRouter() != null) {
            requestPageNum = wmlActivity.getRouter().getPageCount() - 1;
          }
        }

        ActivityOptionsCompat options;
        if (isSubPage) {
          options = ActivityOptionsCompat
              .makeCustomAnimation(wmlActivity, anim.AnimRes.wml_push_right_in,
                  anim.AnimRes.wml_push_right_out);

        } else {
          if (FrameType.isPrimaryArea(wa.getFrameTempType())) {
            options = ActivityOptionsCompat
                .makeCustomAnimation(wmlActivity, anim.AnimRes.wml_pri_enter_up_in,
                    anim.AnimRes.wml_pri_enter_scale);
          } else {
            options = ActivityOptionsCompat
                .makeCustomAnimation(wmlActivity, anim.AnimRes.wml_push_left_in,
                    anim.AnimRes.wml_push_left_out);
          }
        }
        // Brings the container's task forward, then moves the app to the newest end of the
        // eviction order.
        am.moveTaskToFront(wmlActivity.getTaskId(), 0,
            options.toBundle());
        appCodeOrder.remove(appid);
        appCodeOrder.add(appid);

        if (!isSubPage) {
          // Both stages are marked at once because a reused container is already running; the app
          // lifecycle then gets onShow.
          bridgeContext.markStage("runtimeReady");
          bridgeContext.markStage("appActivated");
          WmlReportUtils.PerformanceReporter.reportAppLaunch(wmlActivity, wmlActivity, bridgeContext,
              "Alive", "SUCCESS", null);

          if (wmlActivity.getAppInstance() != null && wmlActivity.getAppInstance().getAppLifecycle() != null) {
            wmlActivity.getAppInstance().getAppLifecycle().onShow(null);
          }
        }

      } else {
        // Takes the first free class. At the limit, the oldest app is dropped, or closed and its
        // class appended, and the first class is taken again. For example, with pool [C2], order
        // [a, b, c] and limit 3: C2 is taken; closing a's C1 container gives [C1]; re-adding C2
        // gives [C1, C2]; and C1 is chosen.
        if (freeActivityClasses.size() > 0) {
          activityClass = freeActivityClasses.remove(0);
          if (appCodeOrder.size() >= maxAliveCount) {
            String olderId = appCodeOrder.remove(0);
            WeakReference<WMLActivity> olderRef = activityRefs.get(olderId);
            WMLActivity olderActivity = olderRef != null ? olderRef.get() : null;
            // A collected container only needs its map entries cleared; its class is not returned
            // to the pool.
            if (olderActivity == null) {
              activityRefs.remove(olderId);
              idleApps.remove(olderId);
            } else if (olderActivity.getAppCode() != null) {
              closeApp(olderActivity, olderActivity.getAppCode());
            } else {
              olderActivity.finish();
            }
            freeActivityClasses.add(activityClass);
            activityClass = freeActivityClasses.remove(0);
          }
        } else if (appCodeOrder.size() > 0) {

          // With no free class, the oldest container is destroyed and its class reused, and that
          // class is taken back out of the pool, where destroyApp had appended it. A missing or
          // collected entry throws NullPointerException, which the catch below turns into the
          // fallback path.
          String olderId = appCodeOrder.remove(0);
          WMLActivity olderActivity = activityRefs.get(olderId).get();
          if (olderActivity.getAppCode() != null) {
            destroyApp(olderActivity, olderActivity.getAppCode());
          } else {
            olderActivity.finish();
          }
          activityClass = olderActivity.getClass();
          if (freeActivityClasses.contains(activityClass)) {
            freeActivityClasses.remove(activityClass);
          }
        }

        Intent intent = new Intent(proxyActivity, activityClass);
        intent.putExtra("appCode", wa);
        if (proxyActivity.getIntent() != null) {
          intent.setData(proxyActivity.getIntent().getData());
        }
        // NEW_TASK together with MULTIPLE_TASK starts the container in its own new task, which
        // later lets moveTaskToFront switch to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        ActivityOptionsCompat option;
        if (isSubPage) {
          option = ActivityOptionsCompat
              .makeCustomAnimation(proxyActivity, anim.AnimRes.wml_push_right_in,
                  anim.AnimRes.wml_push_right_out);

        } else {
          if (FrameType.isPrimaryArea(wa.getFrameTempType())) {
            option = ActivityOptionsCompat
                .makeCustomAnimation(proxyActivity, anim.AnimRes.wml_pri_enter_up_in,
                    anim.AnimRes.wml_pri_enter_scale);
          } else {
            option = ActivityOptionsCompat
                .makeCustomAnimation(proxyActivity, anim.AnimRes.wml_push_left_in,
                    anim.AnimRes.wml_push_left_out);
          }
        }
        proxyActivity.startActivity(intent, option.toBundle());
      }

      return requestPageNum;
    } catch (Exception e) {
      // Any failure sends the model and the proxy's data to the fallback container, then finishes
      // the proxy.
      if (fallbackActivityClass != null) {
        Intent intent = new Intent(proxyActivity, fallbackActivityClass);
        intent.putExtra("appCode", wa);
        if (proxyActivity.getIntent() != null) {
          intent.setData(proxyActivity.getIntent().getData());
        }
        proxyActivity.startActivity(intent);
      }
      proxyActivity.finish();
      return -1;
    }
  }

  /**
   * idleApps only gains entries in moveAppToBackground, which creates the timer right afterwards,
   * so aliveTimer is set whenever this passes the empty check. The concurrent map tolerates
   * destroyApp removing keys during this loop.
   */
  public void releaseIdleApps() {
    if (idleApps.isEmpty()) {
      return;
    }
    aliveTimer.cancel();
    aliveTimer.running = false;
    for (String id : idleApps.keySet()) {
      WeakReference<WMLActivity> activityWeakReference = activityRefs.get(id);
      if (activityWeakReference == null || activityWeakReference.get() == null) {
        continue;
      }
      WMLActivity wmlActivity = activityRefs.get(id).get();
      if (wmlActivity == null) {
        continue;
      }
      if (wmlActivity.getAppCode() != null) {
        destroyApp(wmlActivity, wmlActivity.getAppCode());
      } else {
        wmlActivity.finish();
      }
    }
    idleApps.clear();
    Log.d("test_windmill", "AppManager releaseAliveApp");
  }

  public void destroyAll() {
    if (activityRefs.isEmpty()) {
      return;
    }
    // destroyApp removes entries from activityRefs, so iterate over a copy of the keys
    for (String id : new ArrayList<>(activityRefs.keySet())) {
      if (activityRefs.get(id).get() == null) {
        continue;
      }
      WMLActivity wmlActivity = activityRefs.get(id).get();
      if (wmlActivity == null) {
        continue;
      }
      if (wmlActivity.getAppCode() != null) {
        destroyApp(wmlActivity, wmlActivity.getAppCode());
      } else {
        wmlActivity.finish();
      }

    }
    // Entries whose container was already collected, or had no app model, are dropped here without
    // going through destroyApp.
    activityRefs.clear();
    if (aliveTimer != null && aliveTimer.getRunning()) {
      aliveTimer.cancel();
      aliveTimer.running = false;
    }
    idleApps.clear();

    Log.d("test_windmill", "AppManager destroy");
  }

  /**
   * Runs six one-minute ticks per cycle, and each tick closes apps that have been idle for at
   * least five minutes. onFinish starts another cycle while any container is tracked.
   */
  private class AliveTimer extends CountDownTimer {

    /**
     * 360000 ms is 6 minutes per cycle, 60000 ms is 1 minute per tick, and 300000 ms is 5 minutes
     * of allowed idle time.
     */
    private static final long TOTAL_DURATION_MS = 360000;
    private static final long TICK_INTERVAL_MS = 60000;
    private static final long IDLE_LIMIT_MS = 300000;

    /**
     * Prevents startTimer from restarting a running countdown; it is cleared on cancel and in
     * onFinish.
     */
    boolean running = false;

    public AliveTimer() {
      super(TOTAL_DURATION_MS, TICK_INTERVAL_MS);
    }

    public boolean getRunning() {
      return running;
    }

    public void startTimer() {
      if (!running) {
        running = true;
        this.start();
        Log.d("test_windmill", "startTimer");
      }
    }

    @Override
    public void onTick(long millisUntilFinished) {

      // With nothing idle the countdown stops, and moveAppToBackground restarts it later.
      if (idleApps.isEmpty()) {
        running = false;
        cancel();
      } else {

        try {
          Iterator<String> idleKeys = idleApps.keySet().iterator();
          while (idleKeys.hasNext()) {
            String key = idleKeys.next();
            Pair<AppCodeModel, Long> pair = idleApps.get(key);
            long idleTime = pair.second;

            // An app backgrounded at time t is skipped on a tick at t+4 min and closed on the
            // first tick at or after t+5 min. With one-minute ticks, that can be up to about a
            // minute late. A collected container leaves its entry in the map, to be checked again
            // on the next tick.
            if (System.currentTimeMillis() - idleTime >= IDLE_LIMIT_MS) {
              WeakReference<WMLActivity> activityWeakReference = activityRefs.get(key);
              if (activityWeakReference != null && activityWeakReference.get() != null) {
                closeApp(activityWeakReference.get(), pair.first);
                idleKeys.remove();
              }
              Log.d("test_windmill", key + "\n" + " app should close");
            }
          }
        } catch (Exception e) {
          Log.d("windmill", "TimerBus onTick", e);
        }
        Log.d("test_windmill", "onTick:" + millisUntilFinished);
      }

    }

    @Override
    public void onFinish() {
      this.running = false;
      // Restarts while any container is tracked, even if none is idle; the first tick then cancels
      // if idleApps is empty.
      if (!activityRefs.isEmpty()) {
        startTimer();
      }
      Log.d("test_windmill", "timer onFinish");
    }

  }
}
