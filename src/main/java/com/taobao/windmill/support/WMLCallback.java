/*
 * Generic result callback: one success value, or an error code with a message.
 */
package com.taobao.windmill.support;

public interface WMLCallback<T> {
    void onSuccess(T data);

    void onError(String errorCode, String errorMsg);
}
