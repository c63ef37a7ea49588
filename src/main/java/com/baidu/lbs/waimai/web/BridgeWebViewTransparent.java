/*
 * Declares a BridgeWebView subclass that adds no members or overrides.
 */
package com.baidu.lbs.waimai.web;

public class BridgeWebViewTransparent extends BridgeWebView {
}
