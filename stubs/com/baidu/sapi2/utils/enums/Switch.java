package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the passport SDK's setting values (com.baidu.sapi2.utils.enums).
 */
public enum Switch {
    ON, OFF
}
