/*
 * Tracks the h5 resource package upgrade state, each constant carrying an int code.
 */
package com.baidu.lbs.waimai.web;

public enum WebPluginUpdateState {
/**
 * 主版不是最新的，需要升级h5资源包
 */
DEFAULT(-1),
/**
 * 主版不是最新的,正在升级h5资源包
 */
DOWNLOADING(0),
/**
 * 主版不是最新的。已经升级h5资源包成功
 */
DOWNLOADED(1);


/**
 * Codes run -1, 0, 1, so value equals ordinal() minus one.
 */
public int value;
WebPluginUpdateState(int value) {
this.value = value;
}
}
