/*
 * Implemented by the application so the preloader can reach its shared plugin host.
 */
package com.rallavik.router.reactnative;

public interface WMReactApplication {

    WMReactNativeHost getReactNativeHost();

}
