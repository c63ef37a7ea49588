package com.baidu.lbs.waimai.woodylibrary;

/**
 * 清单错误码定义
 */

public enum LogErrorNo {
    // default value 0
    DEFAULT("0"),

    // unknown error value -1
    UNKNOW_ERROR("-1"),

    // 1 网络通用错误
    NET_GENERAL_ERROR("1"),

    // 2 程序异常
    EXCEPTION_ERROR("2"),

    // 999 调试信息
    CONSOLE("999");

    /**
     * Callers compare this text with equals, not the enum constant, so the strings are the actual
     * codes written to the log.
     */
    public String value;

    LogErrorNo(String s) {
        this.value = s;
    }
}
