/*
 * Holds the SDK version strings as public static constants.
 */
package com.baidu.duersdk;

public class SDKVersion {
    public static final String SHELL_SDK_VERSION = "2.0.5.914";
    public static final String SDK_VERSION = SHELL_SDK_VERSION.contains("sdk") ? "2.0.5.0" : "2.0.5.914";
}
