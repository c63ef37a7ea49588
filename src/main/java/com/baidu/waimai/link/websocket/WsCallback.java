/*
 * Listener for websocket events: open, each message with its parsed model, ping and pong, errors,
 * and close along with whether the server closed it.
 */
package com.baidu.waimai.link.websocket;

import com.baidu.waimai.link.model.WsBaseModel;

/**
 * What happens on the long link's websocket.
 */
public interface WsCallback {
    void onOpen(String msg);

    void onMessage(WsBaseModel wsModel, String msg);

    void onPong();

    void onPing();

    void onError(Exception e);

    void onClose(int code, String reason, boolean byServer);
}
