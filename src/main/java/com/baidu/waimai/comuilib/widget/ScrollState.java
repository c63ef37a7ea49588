package com.baidu.waimai.comuilib.widget;

/**
 * 滑动状态
 */
public enum ScrollState {
    /**
     * STOP comes first, so its ordinal is 0.
     */
    STOP, UP, DOWN
}
