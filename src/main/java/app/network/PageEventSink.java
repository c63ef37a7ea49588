/*
 * A contract for receiving page navigation, show, hide, resume and destroy notices and for firing
 * named events with a data map to a client, with or without a target id; EventCallback takes
 * results keyed by client id.
 */
package app.network;

import java.util.Map;

public interface PageEventSink {
    void onNavigate(String event);

    void onShow();

    void onHide();

    void fireEvent(String clientId, String targetId, String name, Map<String, Object> data);

    void fireEvent(String clientId, String name, Map<String, Object> data);

    void onResume();

    void onDestroy();

    interface EventCallback {
        void onResult(String clientId, String strData);

        void onResult(String clientId, String name, String cbid);
    }

}
