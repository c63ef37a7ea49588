/*
 * Three scroll states: stopped, moving up or moving down.
 */
package com.baidu.lbs.waimai.widget;

public enum ScrollState {
    STOP, UP, DOWN
}
