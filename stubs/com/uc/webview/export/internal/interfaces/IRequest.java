package com.uc.webview.export.internal.interfaces;

/** Stand-in for UC's network delegate API: one request a web view made. */
public interface IRequest {
    String getUrl();
}
