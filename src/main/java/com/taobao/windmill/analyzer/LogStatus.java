package com.taobao.windmill.analyzer;

/** How a logged step of the container ended. */
public enum LogStatus {
    NORMAL, SUCCESS, ERROR
}
