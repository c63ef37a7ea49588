package com.baidu.lbs.waimai.reactnative;

/**
 * Interface for {@link android.app.Application} to expose
 * {@link WMReactNativeHost} instance.
 */
public interface WMReactApplication {

  /**
   * Get {@link WMReactNativeHost} instance handled by the application.
   */
  WMReactNativeHost getReactNativeHost();
}
