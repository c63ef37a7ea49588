/*
 * Extends the Weex SDK instance with an app id, a bundle url, message delivery to a listener and
 * error forwarding. Messages dispatched before any listener is set are queued and delivered in
 * arrival order once setMessageListener is called. Errors passed to b go to the WeexEventListener
 * if one is set.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.taobao.weex.bridge.NativeInvokeHelper;
import com.taobao.weex.WXSDKInstance;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeexInstance extends WXSDKInstance implements ViewHost {

    private String appId;
    private String bundleUrl;

    private PageRenderer.MessageListener messageListener;
    private List<Object> pendingMessages;

    private WeexEventListener errorListener;

    public WeexInstance(Context context) {
        super(context);
    }

    /**
     * Only stores the two values; getAppId and getBundleUrl return null until this is called.
     */
    public void init(String appName, String bundleUrl) {
        this.appId = appName;
        this.bundleUrl = bundleUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    @Override
    public NativeInvokeHelper y() {
        return new WeexArgumentResolver(E());
    }

    public void dispatchMessage(Object msg) {
        if (messageListener != null) {
            messageListener.onMessage(msg);
        } else {
            // The queue is created on the first message that arrives without a listener and keeps
            // that message for a later flush.
            if (pendingMessages == null) {
                pendingMessages = new CopyOnWriteArrayList<Object>();
            }
            pendingMessages.add(msg);
            Log.e("WMLSDKInstance", "message receiver is null, drop message: " + msg);
        }
    }

    public void setMessageListener(final PageRenderer.MessageListener receiver) {
        messageListener = receiver;
        // Messages dispatched after this point go straight to the listener and are never queued.
        if (pendingMessages != null && pendingMessages.size() > 0) {
            // Flushed from first to last, so pending [m1, m2, m3] is delivered as m1, m2, m3, and
            // each is removed as it is delivered.
            while (!pendingMessages.isEmpty()) {
                messageListener.onMessage(pendingMessages.remove(0));
            }
        }
    }

    public void setWeexEventListener(WeexEventListener listener) {
        errorListener = listener;
    }

    @Override
    public void b(String errorCode, String errorMessage) {
        // With no listener set, the error is ignored.
        if (errorListener != null) {
            errorListener.onError(this, errorCode, errorMessage);
        }
    }

    public interface WeexEventListener {
        void onError(WXSDKInstance instance, String errorCode, String errorMessage);
    }

}
