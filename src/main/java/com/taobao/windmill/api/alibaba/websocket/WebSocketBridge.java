/*
 * Lets script pages open and drive WebSocket connections, each identified by an integer instanceId
 * that the script supplies. webSocket builds a WebSocketConnection and stores it in webSocketMap;
 * the constructor asks WebSocketCenter for a session, attaching that connection's own
 * WebSocketCallbacks listener. send, close and the onX bridge methods all look up the connection
 * by that id. onMessage, onClose and onError store the script's BridgeCallback on the listener,
 * and later network events go to those stored callbacks. An event that arrives before its callback
 * is registered is dropped, because the matching field is still null.
 */
package com.taobao.windmill.api.alibaba.websocket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.entity.e;

import com.taobao.windmill.api.basic.utils.AppConfigUtils;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import network.NetworkRequest;
import network.NetworkResponse;
import network.WebSocketCenter;
import network.WebSocketListener;
import network.WebSocketSession;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class WebSocketBridge extends JSBridge {

    private static final String URL_KEY = "url";
    private static final String DATA_KEY = "data";
    private static final String PROTOCOL_KEY = "protocol";
    private static final String INSTANCE_ID_KEY = "instanceId";
    /**
     * Header name that WebSocketConnection sets when a protocol is requested; the inner class
     * reads it through the enclosing bridge instance.
     */
    String HEADER_SEC_WEBSOCKET_PROTOCOL = "Sec-WebSocket-Protocol";

    /**
     * Creating a socket with an id already in use replaces the entry and closes the earlier
     * session. Entries are not removed here, not even by close.
     */
    private Map<Integer, WebSocketConnection> webSocketMap = new HashMap<>();

    /**
     * 建立WebSocket连接
     *
     * @param data     入参协议
     * @param callback callback
     */

    @JSBridgeMethod
    public void webSocket(Map<String, Object> data, BridgeCallback callback) {
        Log.e("WebSocketBridge", "webSocket Called");
        // url must be a non-empty value and instanceId must be present. A url value that is not a
        // CharSequence makes the cast throw ClassCastException.
        if (data == null || TextUtils.isEmpty((CharSequence) data.get(URL_KEY)) || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        String urlStr = (String) data.get(URL_KEY);
        URI uri;
        try {
            // URI.create throws IllegalArgumentException on malformed syntax; catching Throwable
            // turns any such failure into an error callback.
            uri = URI.create(urlStr);
        } catch (Throwable throwable) {
            callback.error("Invalid URI:" + throwable.getMessage());
            return;
        }

        Object protocolObj = data.get(PROTOCOL_KEY);
        // The protocol must be a String when present. Null or empty leaves the
        // Sec-WebSocket-Protocol header out.
        String protocol = protocolObj == null ? null : (String) protocolObj;
        // Creating the connection already requests the session, so an entry exists even if the
        // handshake later fails; that outcome arrives through the listener, not through this
        // callback.
        WebSocketConnection webSocketConnection = new WebSocketConnection(callback.getContext(), uri, protocol);
        // instanceId must be boxed as an Integer; a Long or Double from the script makes this cast
        // throw. The new connection has a fresh listener, so callbacks registered on the old one
        // are not carried over and must be registered again.
        WebSocketConnection previous = webSocketMap.put((Integer) data.get(INSTANCE_ID_KEY), webSocketConnection);
        if (previous != null && previous.getSession() != null) {
            previous.getSession().close();
        }
        // Success is reported once the session object has been requested, before the socket is
        // open. The listener's open event or the onOpen state query tells the script when the
        // socket can be used.
        callback.success("webSocket connect successfully");
    }

    /**
     * 使用WebSocket发送数据
     *
     * @param data     入参协议
     * @param callback callback
     */
    @JSBridgeMethod
    public void send(Map<String, Object> data, final BridgeCallback callback) {
        // data must be a non-empty String; an empty message is rejected as a bad argument rather
        // than sent.
        if (data == null || TextUtils.isEmpty((CharSequence) data.get(DATA_KEY)) || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        WebSocketConnection webSocketConnection = webSocketMap.get((Integer) data.get(INSTANCE_ID_KEY));
        // When the session is missing or inactive, isConnectionActive also sends the reason to any
        // registered error callback, while this call's callback only receives "Failed".
        if (isConnectionActive(webSocketConnection)) {
            String strData = (String) data.get(DATA_KEY);
            webSocketConnection.getSession().send(strData);
            callback.success("Success");
        } else {
            callback.error("Failed");
        }
    }

    /**
     * Returns false with no notification when no connection is stored for the id. Otherwise a
     * missing or inactive session is reported through notifyErrorText, with the observed state
     * number appended in the inactive case.
     */
    private boolean isConnectionActive(WebSocketConnection connection) {
        boolean result = false;
        if (connection != null) {
            WebSocketSession session = connection.getSession();
            WebSocketCallbacks listener = connection.getListener();
            // only state 2 counts as an active session
            if (session != null && session.getState() == 2) {
                result = true;
            } else {
                if (session != null) {
                    listener.notifyErrorText("WebSocket session not active: " + session.getState());
                } else {
                    listener.notifyErrorText("WebSocket session not existed");
                }
            }
        }
        return result;
    }

    /**
     * 主动关闭WebSocket连接
     *
     * @param data     入参协议
     * @param callback callback
     */
    @JSBridgeMethod
    public void close(Map<String, Object> data, BridgeCallback callback) {
        if (data == null || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        // The entry stays in the map after closing, so later onOpen calls still find this session
        // and report its state.
        WebSocketConnection webSocketConnection = webSocketMap.get((Integer) data.get(INSTANCE_ID_KEY));
        if (webSocketConnection == null) {
            callback.error("WebSocket has not been created");
        } else {
            WebSocketSession session = webSocketConnection.getSession();
            if (session == null) {
                callback.error("WebSocket has not been created");
            } else {
                // Close events then reach the script through the listener's close callback, if one
                // is registered.
                session.close();
                callback.success("WebSocket is closed");
            }
        }
    }

    /**
     * 获取WebSocket连接状态的接口，在操作WebSocket前，可以使用此接口确定当前WebSocket是否为可用状态
     *
     * @param data     入参协议
     * @param callback callback
     */
    @JSBridgeMethod
    public void onOpen(Map<String, Object> data, BridgeCallback callback) {
        if (data == null || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        WebSocketConnection webSocketConnection = webSocketMap.get((Integer) data.get(INSTANCE_ID_KEY));
        if (webSocketConnection == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        // Answers at once with the current session state rather than waiting for the open event;
        // the result map has the single key "state".
        WebSocketSession session = webSocketConnection.getSession();
        if (session == null) {
            callback.error("WebSocket has not been created");
        } else {
            Map<String, Object> result = new HashMap<>(4); //{state: ReadyState}
            result.put("state", session.getState());
            callback.success(result);
        }
    }

    /**
     * 监听WebSocket接收到服务器的消息事件
     *
     * @param data     入参协议
     * @param callback callback
     */
    @JSBridgeMethod
    public void onMessage(Map<String, Object> data, BridgeCallback callback) {
        if (data == null || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        // The (int) cast unboxes through Integer, so instanceId must be an Integer here too.
        WebSocketConnection webSocketConnection = webSocketMap.get((int) data.get(INSTANCE_ID_KEY));
        if (webSocketConnection == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        WebSocketCallbacks listener = webSocketConnection.getListener();
        if (listener == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        // The same callback receives the open event's description (as messageCallback) and every
        // incoming text or binary message (as dataCallback); a later call replaces both.
        listener.setMessageCallback(callback);
        listener.setDataCallback(callback);
    }

    /**
     * 监听WebSocket的关闭事件
     *
     * @param data     入参协议
     * @param callback callback
     */
    @JSBridgeMethod
    public void onClose(Map<String, Object> data, BridgeCallback callback) {
        if (data == null || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        WebSocketConnection webSocketConnection = webSocketMap.get((Integer) data.get(INSTANCE_ID_KEY));
        if (webSocketConnection == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        WebSocketCallbacks listener = webSocketConnection.getListener();
        if (listener == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        // Replaces any earlier close callback; both onClosing and onClosed invoke it with the
        // reason string.
        listener.setCloseCallback(callback);
    }

    /**
     * 监听WebSocket的错误事件
     *
     * @param data     入参协议
     * @param callback callback
     */

    @JSBridgeMethod
    public void onError(Map<String, Object> data, BridgeCallback callback) {
        if (data == null || data.get(INSTANCE_ID_KEY) == null) {
            callback.error("args is error");
            return;
        }

        WebSocketConnection webSocketConnection = webSocketMap.get((Integer) data.get(INSTANCE_ID_KEY));
        if (webSocketConnection == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        WebSocketCallbacks listener = webSocketConnection.getListener();
        if (listener == null) {
            callback.error("WebSocket has not been created");
            return;
        }

        // The error callback receives network failures, and also the notices from
        // isConnectionActive when send finds a missing or inactive session.
        listener.setErrorCallback(callback);
    }

    /**
     * Holds one session and the listener handed to it. The listener is created by its field
     * initializer, which runs before the constructor body, so it is non-null when passed to
     * newWebSocket.
     */
    class WebSocketConnection {
        WebSocketCallbacks listener = new WebSocketCallbacks();

        public WebSocketCallbacks getListener() {
            return listener;
        }

        public void setListener(WebSocketCallbacks listener) {
            this.listener = listener;
        }

        public WebSocketSession getSession() {
            return session;
        }

        public void setSession(WebSocketSession session) {
            this.session = session;
        }

        WebSocketSession session;

        WebSocketConnection(Context context, URI uri, String protocol) {
            NetworkRequest askRequest = new e(uri);
            // A configured socket connect timeout above zero is applied as both the connect
            // timeout and the read timeout; zero or less leaves the request's own values. For
            // example a configured 15000 sets both to 15000.
            if (AppConfigUtils.getNetworkTimeout(AppConfigUtils.NetworkTimeout.CONNECT_SOCKET, context) > 0) {
                int connectTimeout = AppConfigUtils.getNetworkTimeout(AppConfigUtils.NetworkTimeout.CONNECT_SOCKET, context);
                askRequest.setConnectTimeout(connectTimeout);
                askRequest.setReadTimeout(connectTimeout);
            }
            if (!TextUtils.isEmpty(protocol)) {
                askRequest.addHeader(HEADER_SEC_WEBSOCKET_PROTOCOL, protocol);
            }
            // The returned session is kept for send, close and state queries. If it is null, the
            // bridge methods report the socket as not created.
            session = WebSocketCenter.getInstance().newWebSocket(context, askRequest, listener);
        }
    }

    /**
     * Forwards network events to the BridgeCallbacks that the script registered; an event is
     * dropped when its callback field is null.
     */
    class WebSocketCallbacks implements WebSocketListener {
        private BridgeCallback errorCallback;
        private BridgeCallback closeCallback;
        private BridgeCallback messageCallback;
        private BridgeCallback dataCallback;

        @Override
        public void onMessage(WebSocketSession session, String data) {
            if (dataCallback != null) {
                dataCallback.success(data);
            }
        }

        @Override
        public void onMessage(WebSocketSession session, byte[] data) {
            // Binary frames are decoded with the platform default charset and delivered as text
            // through the same data callback as string messages.
            if (data != null) {
                if (dataCallback != null) {
                    dataCallback.success(new String(data));
                }
            }
        }

        /**
         * Both the closing and the closed events report the reason to the close callback, so one
         * shutdown can reach the script twice.
         */
        @Override
        public void onClosing(WebSocketSession session, int statusCode, String reasonString) {
            if (closeCallback != null) {
                closeCallback.success(reasonString);
            }
        }

        @Override
        public void onClosed(WebSocketSession session, int statusCode, String reasonString) {
            if (closeCallback != null) {
                closeCallback.success(reasonString);
            }
        }

        /**
         * Same effect as notifyErrorText: forwards a text message to the error callback when one
         * is registered.
         */
        public void notifyErrorMessage(String message) {
            if (errorCallback != null) {
                errorCallback.error(message);
            }
        }

        @Override
        public void onFailure(WebSocketSession session, Throwable exp, NetworkResponse response) {
            // Reports response.getError(), not the throwable's message.
            if (errorCallback != null) {
                errorCallback.error(response.getError());
            }
        }

        @Override
        public void onOpen(WebSocketSession session, NetworkResponse response) {
            // The open event is delivered as a success on the message callback, carrying
            // response.getDesc().
            if (messageCallback != null) {
                messageCallback.success(response.getDesc());
            }
        }

        public void notifyErrorText(String message) {
            if (errorCallback != null) {
                errorCallback.error(message);
            }
        }

        public BridgeCallback getErrorCallback() {
            return errorCallback;
        }

        public void setErrorCallback(BridgeCallback errorCallback) {
            this.errorCallback = errorCallback;
        }

        public BridgeCallback getCloseCallback() {
            return closeCallback;
        }

        public void setCloseCallback(BridgeCallback closeCallback) {
            this.closeCallback = closeCallback;
        }

        public BridgeCallback getMessageCallback() {
            return messageCallback;
        }

        public void setMessageCallback(BridgeCallback messageCallback) {
            this.messageCallback = messageCallback;
        }

        public BridgeCallback getDataCallback() {
            return dataCallback;
        }

        public void setDataCallback(BridgeCallback dataCallback) {
            this.dataCallback = dataCallback;
        }
    }

}
