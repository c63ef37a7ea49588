package com.baidu.duersdk.im;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.im), which no registry serves.
 */
public interface IMReceiverMessageListener {
}
