/*
 * Declares what a page renderer offers its host: binding to a context and app instance, loading or
 * redirecting URLs, sending messages, visibility and teardown, plus two callback types.
 * RenderListener reports navigation, errors, size changes, JS exceptions and custom events, and
 * resolves resources by type. MessageListener receives single messages and is the type that
 * WeexInstance.setMessageListener takes.
 */
package app.network;

import android.content.Context;
import android.view.View;

import com.taobao.windmill.rt.runtime.AppInstance;

public interface PageRenderer extends com.taobao.windmill.rt.module.base.BridgeHost {

    interface RenderListener {
        void onViewAttached(View view);

        void onNavigate(String pageId, String url, String lastPageURL);

        void onRedirect(String pageId, String url, String lastPageURL);

        void onError(String pageId, String errorMessage);

        String resolveResource(String url, AppInstance.WMLocalResType type);

        void onJsException(String method, String target, String message);

        void onSizeChanged(String pageId, int width, int height);

        void onCustomEvent(String eventType, View target, int coordX, int coordY, Object... eventArgs);
    }

    interface MessageListener {
        void onMessage(Object msg);
    }

    void setConfig(com.taobao.windmill.rt.util.EventCallback config);

    String getClientId();

    void attachContext(Context context);

    void setAppInstance(AppInstance instance);

    View getView();

    void loadUrl(String url);

    void redirectToUrl(String url);

    void setEventListener(RenderListener listener);

    void sendMessage(Object msg);

    void setVisible(boolean visible);

    void destroy();

    boolean isAttached();

    void setRenderListener(RenderListener listener);
}
