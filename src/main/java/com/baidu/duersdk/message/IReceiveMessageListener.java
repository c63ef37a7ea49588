/*
 * Callback through which an incoming message arrives as a string.
 */
package com.baidu.duersdk.message;

public interface IReceiveMessageListener {
    public void messageReceive(String message);

}
