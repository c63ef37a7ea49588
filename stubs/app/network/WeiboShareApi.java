/*
 * Stand-in for the Weibo share SDK, which no registry serves. There is no SDK handshake: the Weibo
 * client is "supported" when it is installed, and a share is handed to it as a plain text send
 * intent. The client reports nothing back, so handleWeiboResponse only reads a result code that
 * an intent carries under EXTRA_RESULT_CODE.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareApi {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_RESULT_CODE = "weibo_result_code";

    private final Context context;
    private final String appKey;

    public WeiboShareApi(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public boolean registerApp() {
        return !TextUtils.isEmpty(appKey);
    }

    public boolean isAppSupported() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSdkShareSupported() {
        return isAppSupported();
    }

    /** 0 when the client is missing. */
    public int getSupportApiLevel() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean sendRequest(Activity activity, WeiboMessageRequest request) {
        return send(activity, text(request.message == null ? null : request.message.a, null));
    }

    public boolean sendRequest(Activity activity, WeiboMultiMessageRequest request) {
        return request.multiMessage != null
                && send(activity, text(request.multiMessage.c, request.multiMessage.a));
    }

    public void handleWeiboResponse(Intent intent, WeiboHandler.ResponseCallback callback) {
        if (intent != null && callback != null && intent.hasExtra(EXTRA_RESULT_CODE)) {
            callback.onShareResponse(new WeiboResponse(intent.getIntExtra(EXTRA_RESULT_CODE, 2)));
        }
    }

    /**
     * Only the title text, then a webpage object's description and action URL, reach the shared
     * text; any other media object adds nothing, whereas the real SDK hands the whole message to
     * the client.
     */
    private static String text(MediaObject object, TextObject title) {
        StringBuilder text = new StringBuilder();
        if (title != null && !TextUtils.isEmpty(title.text)) {
            text.append(title.text).append(' ');
        }
        if (object instanceof WebpageObject) {
            WebpageObject page = (WebpageObject) object;
            text.append(TextUtils.isEmpty(page.description) ? "" : page.description);
            if (!TextUtils.isEmpty(page.actionUrl)) {
                text.append(' ').append(page.actionUrl);
            }
        }
        return text.toString().trim();
    }

    private boolean send(Activity activity, String text) {
        if (!isAppSupported()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
