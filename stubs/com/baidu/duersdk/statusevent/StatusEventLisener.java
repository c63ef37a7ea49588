package com.baidu.duersdk.statusevent;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.statusevent), which no registry serves: the result of a status upload.
 */
public interface StatusEventLisener {
    void onResult(int code);
}
