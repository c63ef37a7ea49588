/*
 * Lets the application supply the host that the activity delegate looks up.
 */
package me.ele.star.router.reactnative;

public interface WMReactApplication {
    WMReactNativeHost getReactNativeHost();
}
