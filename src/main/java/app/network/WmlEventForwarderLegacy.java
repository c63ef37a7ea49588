/*
 * Relays page events to the shared BridgeHub, with empty bodies for the navigation, show, hide,
 * resume and destroy notices. Each fireEvent required by the interface forwards to the overload
 * that takes a callback, passing null. Only callers that use the longer overloads themselves can
 * receive results.
 */
package app.network;

import java.util.Map;

public class WmlEventForwarderLegacy implements PageEventSink {

    @Override
    public void onNavigate(String event) {

    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void fireEvent(String clientId, String targetId, String name, Map<String, Object> data) {
        com.taobao.windmill.bridge.BridgeHub.getInstance().fireEvent(clientId, targetId, name, data, null);
    }

    public void fireEvent(String clientId, String targetId, String name, Map<String, Object> data, com.taobao.windmill.bridge.BridgeHub.Callback cb) {
        com.taobao.windmill.bridge.BridgeHub.getInstance().fireEvent(clientId, targetId, name, data, cb);
    }

    @Override
    public void fireEvent(String clientId, String name, Map<String, Object> data) {
        // Passes through the overload below with a null callback instead of reaching the hub
        // directly as the targeted form above does.
        this.fireEvent(clientId, name, data, null);
    }

    public void fireEvent(String clientId, String name, Map<String, Object> data, com.taobao.windmill.bridge.BridgeHub.Callback cb) {
        com.taobao.windmill.bridge.BridgeHub.getInstance().fireEvent(clientId, name, data, cb);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

}
