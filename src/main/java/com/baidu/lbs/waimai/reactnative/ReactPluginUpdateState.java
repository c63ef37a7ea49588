package com.baidu.lbs.waimai.reactnative;

/**
 * Per-plugin download states, each with an integer code in value.
 */
public enum ReactPluginUpdateState {
    DEFAULT(-1),
    DOWNLOADING(0),
    DOWNLOADED(1);

    public int value;

    ReactPluginUpdateState(int valueCode) {
        value = valueCode;
    }
}
