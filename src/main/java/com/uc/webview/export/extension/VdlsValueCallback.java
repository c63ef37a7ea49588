package com.uc.webview.export.extension;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;

import java.util.Map;

/**
 * Callback that ignores the value it receives and instead passes the context and options captured
 * at construction to UCCore.
 */
final class VdlsValueCallback implements ValueCallback {
    final Context context;
    final Map options;

    VdlsValueCallback(Context context, Map options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // Records the "sdk_vdls" statistic before handing off.
        IWaStat.WaStat.stat("sdk_vdls");
        UCCore.access$7400(this.context, this.options);
    }
}
