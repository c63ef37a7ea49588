package com.rallavik.router.web;

/**
 * 透明背景生效的h5展示界面
 */
public class BridgeWebViewTransparent extends BridgeWebView {

}
