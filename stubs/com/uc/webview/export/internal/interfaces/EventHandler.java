package com.uc.webview.export.internal.interfaces;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for UC's network delegate API (UC's core is served by no registry): hears how one
 * request a web view made goes, status and headers first, then the body in blocks, then its end.
 */
public interface EventHandler {
    void status(int major, int minor, int code, String reason);

    void headers(Object headers);

    void headers(Map<String, List<String>> headers);

    void data(byte[] data, int length);

    void endData();

    void certificate(SslCertificate certificate);

    void error(int code, String msg);

    boolean handleSslErrorRequest(SslError error);

    void setRequest(IRequest request);

    boolean isSynchronous();

    int getNetworkEngin();

    void setNetworkEngin(int engineType);

    int getResourceType();

    void setResourceType(int resType);
}
