/*
 * Lets the container forward lifecycle callbacks, touch and key events, render results,
 * exceptions, views and performance logs to an analyzer object created by reflection, with no
 * compile-time dependency on it. The constructor tries once to instantiate the analyzer.
 * Afterwards each forwarding method checks that it exists, looks up the target method by name and
 * signature on its runtime class, and invokes it. A missing class, a changed signature or an
 * exception inside the analyzer all end silently, and value-returning calls then yield a fallback.
 */
package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective bridge to the optional WeexDevOptions analyzer; every call is a no-op when it is absent.
 */
@SuppressWarnings("unused")
public final class WeexDevHelper {
  /**
   * Null when no Context was given or the analyzer could not be loaded or constructed. It is
   * assigned only in the constructor, so availability is fixed for the helper's lifetime.
   */
  @Nullable
  private Object devOptions;

  public WeexDevHelper(@Nullable Context context) {
      if (context == null) {
          return;
      }
    try {
      // Any failure here leaves devOptions null, whether a ClassNotFoundException because the
      // analyzer is not on the classpath or an exception in its constructor.
      final Class<?> clazz = Class.forName("com.taobao.weex.analyzer.WeexDevOptions");
      final Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
      devOptions = constructor.newInstance(context);
    } catch (Exception ignore) {

    }

  }

  public boolean isAvailable() {
    return devOptions != null;
  }

  public void registerExtraOption(String name, int priority, Runnable runnable) {
    // Requests with an empty name or a null runnable are dropped before any reflection; the
    // priority is passed through unchecked.
    if (devOptions == null || TextUtils.isEmpty(name) || runnable == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      // getDeclaredMethod only finds methods declared on the analyzer's own class, not inherited
      // ones, and the lookup is repeated on every call.
      Method method = clazz.getDeclaredMethod("registerExtraOption", String.class, int.class,
          Runnable.class);
      method.invoke(devOptions,name,priority,runnable);
    } catch (Exception ignore) {

    }
  }

  public void onReceiveTouchEvent(MotionEvent event) {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onReceiveTouchEvent", MotionEvent.class);
      method.invoke(devOptions,event);
    } catch (Exception ignore) {

    }
  }

  /**
   * Each dispatch method forwards to the analyzer method of the matching lifecycle name with no
   * arguments and keeps no state here, so the caller decides the call order.
   */
  public void dispatchCreate() {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onCreate");
      method.invoke(devOptions);
    } catch (Exception ignore) {

    }
  }

  public void dispatchStart() {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onStart");
      method.invoke(devOptions);
    } catch (Exception ignore) {

    }
  }

  public void dispatchResume() {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onResume");
      method.invoke(devOptions);
    } catch (Exception ignore) {

    }
  }

  public void dispatchPause() {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onPause");
      method.invoke(devOptions);
    } catch (Exception ignore) {

    }
  }

  public void dispatchStop() {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onStop");
      method.invoke(devOptions);
    } catch (Exception ignore) {

    }
  }

  public void dispatchDestroy() {
    if (devOptions == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onDestroy");
      method.invoke(devOptions);
    } catch (Exception ignore) {

    }
  }

  public void notifyRenderSuccess(@Nullable Object appInstance) {

    // A null app instance is dropped here, whereas reportException forwards a null instance.
    if (devOptions == null || appInstance == null) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onWindmillRenderSuccess", Object.class);
      method.invoke(devOptions, appInstance);
    } catch (Exception ignore) {

    }
  }

  /**
   * Returns false when the analyzer is absent or the call fails. It also returns false when the
   * analyzer returns null, because unboxing null throws inside the try and result keeps its
   * initial false.
   */
  public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
    if (devOptions == null) {
      return false;
    }
    boolean result = false;
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onKeyUp", int.class, KeyEvent.class);
      result = (Boolean) method.invoke(devOptions, keyCode, event);
    } catch (Exception ignore) {

    }
    return result;
  }

  public void reportException(Object appInstance, String functionName, String exception) {
    // Skipped only when both the function name and the exception text are empty; either one alone
    // is enough to report.
    if (devOptions == null || (TextUtils.isEmpty(functionName) && TextUtils.isEmpty(exception))) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onWindmillException", Object.class, String.class,String.class);
      method.invoke(devOptions,appInstance,functionName,exception);
    } catch (Exception ignore) {

    }
  }

  /**
   * Returns null when the analyzer is unavailable or the view is null. On success it returns the
   * analyzer's view, even if that is null. If the call throws or returns a non-View, the original
   * view comes back.
   */
  public View notifyViewCreated(View view) {
    if (devOptions == null || view == null) {
      return null;
    }
    View _view = view;
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onWindmillViewCreated", View.class);
      _view = (View) method.invoke(devOptions, view);
    } catch (Exception ignore) {

    }
    return _view;
  }

  public void reportPerformanceLog(String data) {
    // Empty log strings are not forwarded.
    if (devOptions == null || TextUtils.isEmpty(data)) {
      return;
    }
    try {
      Class<?> clazz = devOptions.getClass();
      Method method = clazz.getDeclaredMethod("onReceiveWindmillPerformanceLog", String.class);
      method.invoke(devOptions, data);
    } catch (Exception ignore) {

    }
  }

}
