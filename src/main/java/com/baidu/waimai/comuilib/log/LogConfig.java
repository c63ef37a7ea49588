/*
 * Holds the global console-logging switch, off by default, which Logger checks before every
 * output.
 */
package com.baidu.waimai.comuilib.log;

public class LogConfig {
	public static boolean mConfigAllowConsoleLog = false;

	public static void setDebugConsoleLog(boolean enable) {
		mConfigAllowConsoleLog = enable;
	}
}
