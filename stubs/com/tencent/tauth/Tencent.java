package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (the QQ app is not on this device): a share goes to the QQ app as
 * an ordinary send intent with the bundle's title, summary and link, and the listener hears
 * onComplete; without the app it hears onError.
 */
public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Checks the SDK's set-up (nothing to check here). */
    public void c() {
    }

    /** Releases the SDK's resources (none here). */
    public void h() {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    private void send(Activity activity, Bundle params, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
            return;
        }
        String text = params.getString("title", "") + " " + params.getString("summary", "") + " "
                + params.getString("targetUrl", "");
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.trim());
        activity.startActivity(intent);
        if (listener != null) {
            listener.onComplete(params);
        }
    }
}
