/*
 * Shows a short toast warning when the page last passed to checkUrl was judged external. checkUrl
 * stores that verdict in a flag. triggerWarning reads the flag and sends a message to a Handler
 * whose callback is this object, so handleMessage shows the toast on that handler's thread.
 * checkUrl must run for the current page before triggerWarning, or the stale flag of the previous
 * page decides.
 */
package app.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 访问外部网址时弹出安全提示
 */
public class ExternalUrlWarner implements Handler.Callback {
    public static final int MSG_EXTERNAL_WARNING = 18;
    /**
     * Built without an explicit Looper, so it binds to the constructing thread's looper; messages
     * sent through getHandler also reach handleMessage.
     */
    private Handler handler = new Handler(this);
    private Activity activity;

    private boolean warningPending;

    public ExternalUrlWarner(Activity activity) {
        this.activity = activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public void triggerWarning(com.taobao.weex.WXSDKInstance instance, View view) {
        // 如果当前有外链加载，那么我们展示一下toast提示，提示用户当前的链接不安全
        if (warningPending) {
            handler.sendEmptyMessage(MSG_EXTERNAL_WARNING);
        }
    }

    /**
     * Sets the flag for external pages and clears it for other pages. triggerWarning posts the
     * toast only while it is set.
     */
    public void checkUrl(String page) {
        warningPending = UrlCheckUtils.isExternalUrl(page);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_EXTERNAL_WARNING) {
            Toast.makeText(activity, "检测到该网址为外部网站，外部网站打开可能存在安全隐患，请注意保护您的个人隐私", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
