/*
 * Same behaviour as BridgeWebView under its own class, picked when bgColor is set.
 */
package me.ele.star.router.web;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class BridgeWebViewTransparent extends BridgeWebView {
    public BridgeWebViewTransparent() {
        InstantFixClassMap.get(2975, 19367);
    }
}
