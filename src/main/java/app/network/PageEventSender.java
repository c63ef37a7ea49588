/*
 * Sends events from a module callback back into the app runtime. Each send looks up the app by
 * instanceId, copies the message entries into an EventBuilder of the given type, and hands the
 * builder to that instance. sendToTarget passes it with targetId to registerListener, while
 * sendGlobal passes it to setPageListener without a target.
 */
package app.network;

import android.text.TextUtils;

import com.taobao.windmill.rt.runtime.AppInstance;

import java.util.Map;

public class PageEventSender implements com.taobao.windmill.module.base.BridgeCallback.EventSender {

    private String instanceId;
    private String targetId;

    public PageEventSender(String instanceId, String targetId) {
        this.instanceId = instanceId;
        this.targetId = targetId;
    }

    @Override
    public void sendToTarget(String eventType, Map<String, Object> message) {
        // Both ids are required for a targeted event. If either is empty, or the runtime no longer
        // holds the app, the event is silently dropped.
        if (TextUtils.isEmpty(instanceId) || TextUtils.isEmpty(targetId)) {
            return;
        }
        AppInstance instance = com.taobao.windmill.rt.runtime.AppRuntime.getInstance().getApp(instanceId);
        if (instance != null) {
            EventBuilder eventBuilder = EventBuilder.create().setType(eventType);
            // A null message still sends the event, with only its type set.
            if (message != null) {
                for (Map.Entry<String, Object> entry : message.entrySet()) {
                    eventBuilder.putData(entry.getKey(), entry.getValue());
                }
            }
            instance.registerListener(targetId, eventBuilder);
        }
    }

    @Override
    public void sendGlobal(String eventType, Map<String, Object> message) {
        // Only instanceId is checked here, so an empty targetId does not block a global event.
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        AppInstance instance = com.taobao.windmill.rt.runtime.AppRuntime.getInstance().getApp(instanceId);
        if (instance != null) {
            EventBuilder eventBuilder = EventBuilder.create().setType(eventType);
            if (message != null) {
                for (Map.Entry<String, Object> entry : message.entrySet()) {
                    eventBuilder.putData(entry.getKey(), entry.getValue());
                }
            }
            instance.setPageListener(eventBuilder);
        }
    }

}
