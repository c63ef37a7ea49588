/*
 * Callback receiving a status code, a typed data payload or a keyed message.
 */
package com.taobao.windmill.bundle.container.common;

public interface ContainerCallback<T> {

    void onStatusCode(int code);

    void onData(T data);

    void onMessage(String key, String msg);

}
