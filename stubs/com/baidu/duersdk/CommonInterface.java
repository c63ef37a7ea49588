package com.baidu.duersdk;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk), which no registry serves: what every SDK module answers.
 */
public interface CommonInterface {
    void destory();

    boolean isAvailable();
}
