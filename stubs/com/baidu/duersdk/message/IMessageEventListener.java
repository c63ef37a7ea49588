package com.baidu.duersdk.message;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.message), which no registry serves.
 */
public interface IMessageEventListener {
    void onEvent(int type);
}
