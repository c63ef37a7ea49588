/*
 * Wraps android.util.Log for warning and error output, prefixing each tag with APPNAME or taking
 * it from a class's simple name, and gating every call on per-level flags derived from DEBUG. Each
 * w and e overload that passes its gate also hands the same tag and message to writeLog, which can
 * append a plain-text record to a file on external storage. Control runs from a public overload
 * through its level flag, to Log, then to writeLog's file-switch check. logByte adds a binary dump
 * of a byte array on the warning path.
 */
package com.baidu.duersdk.utils;

import android.util.Log;

import gpt.ExceptionLogger;

import java.util.HashMap;

/**
 * 日志工具类
 */
public class AppLogger {

	public static boolean DEBUG = true;
	// write in log files
	public static boolean DEBUG_WRITEFILE = false;
	public static boolean DEBUG_WRITEFILE_ALL = false;
	private static final String APPNAME = "";
	/**
	 * Keys are compared with the full tag (after the APPNAME prefix) and a tag is written to its
	 * own file only when its value is the string "true".
	 */
	public static final HashMap<String, String> DEBUG_LOGTAGMAP = new HashMap<String, String>();

	/**
	 * These flags are computed once at class load; assigning DEBUG directly leaves them unchanged,
	 * so setDEBUG is the way to switch levels on or off at run time.
	 */
	private static boolean LOGV_ON = DEBUG & true;
	private static boolean LOGD_ON = DEBUG & true;
	private static boolean LOGI_ON = DEBUG & true;
	private static boolean LOGW_ON = DEBUG & true;
	private static boolean LOGE_ON = DEBUG & true;

	public static void setDEBUG(boolean debug) {
		AppLogger.DEBUG = debug;
		LOGV_ON = DEBUG & true;
		LOGD_ON = DEBUG & true;
		LOGI_ON = DEBUG & true;
		LOGW_ON = DEBUG & true;
		LOGE_ON = DEBUG & true;
	}

	public static boolean getDEBUG() {
		return DEBUG;
	}

	// 设置日志是否写到文件记录
	public static void setDEBUG_WRITEFILE(boolean debug_writefile) {
		AppLogger.DEBUG_WRITEFILE = debug_writefile;
	}

	// 设置日志是否写到同一个文件记录
	public static void setDEBUG_WRITEFILE_ALL(boolean debug_writefile_all) {
		AppLogger.DEBUG_WRITEFILE_ALL = debug_writefile_all;
	}

	public static void w(Class<?> cls, String msg) {
		if (LOGW_ON) {
			String tag = APPNAME + ((Class) cls).getSimpleName();
			Log.w(tag, msg);
			writeLog("w", tag, msg, null);
		}
	}

	public static void w(Class<?> cls, String msg, Throwable tr) {
		if (LOGW_ON) {
			String tag = APPNAME + ((Class) cls).getSimpleName();
			Log.w(tag, msg, tr);
			writeLog("w", tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (LOGW_ON) {
			tag = APPNAME + tag;
			Log.w(tag, msg);
			writeLog("w", tag, msg, null);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (LOGW_ON) {
			tag = APPNAME + tag;
			Log.w(tag, msg, tr);
			writeLog("w", tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (LOGE_ON) {
			tag = APPNAME + tag;
			Log.e(tag, msg);
			writeLog("e", tag, msg, null);
		}
	}

	public static void e(Class<?> cls, String msg) {
		if (LOGE_ON) {
			String tag = APPNAME + ((Class) cls).getSimpleName();
			Log.e(tag, msg);
			writeLog("e", tag, msg, null);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LOGE_ON) {
			tag = APPNAME + tag;
			Log.e(tag, msg, tr);
			writeLog("e", tag, msg, tr);
		}
	}

	public static void e(Class<?> cls, String msg, Throwable tr) {
		if (LOGE_ON) {
			String tag = APPNAME + ((Class) cls).getSimpleName();
			Log.e(tag, msg, tr);
			writeLog("e", tag, msg, tr);
		}
	}

	/**
	 * 记录日志到本地
	 * 
	 * @param logLev
	 *            日志级别 w,e
	 * @param logTag
	 *            标签
	 * @param message
	 *            日志信息
	 * @param tr
	 *            异常栈
	 */
	private static void writeLog(String logLev, String logTag, String message,
			Throwable tr) {
		// Writes only when DEBUG_WRITEFILE is set and either all tags are enabled or this tag's
		// map entry is "true"; e.g. with DEBUG_WRITEFILE_ALL false and the map holding
		// ("Net","true"), only tag "Net" reaches a file.
		if (DEBUG_WRITEFILE
				& (DEBUG_WRITEFILE_ALL
						| (DEBUG_LOGTAGMAP != null
								&& DEBUG_LOGTAGMAP.get(logTag) != null && "true"
									.equals(DEBUG_LOGTAGMAP.get(logTag))))) {
			try {
				StringBuffer sb = new StringBuffer();
				String pidStr = "";
				// If the pid lookup fails the record still goes out with an empty pid.
				try {
					pidStr = StringUtil.toLongString((long) android.os.Process
							.myPid());
				} catch (Exception e) {
				}
				// 在开头加空行是为了把每个独立进程的分开来
				sb.append("\n\n" + "proc:" + pidStr);
				sb.append("-" + logTag + "-" + logLev + "\n" + message);
				if (tr != null) {
					sb.append("\n" + android.util.Log.getStackTraceString(tr)
							+ "\n");
				}

				// Either every record goes to one shared file, or each tag gets its own file named
				// after the tag.
				if (DEBUG_WRITEFILE_ALL) {
					FileUtil.appendStrToFile("sdcard/baidu/duersdk/sdkLogAll.txt",
							sb.toString());
				} else {
					FileUtil.appendStrToFile(
							"sdcard/baidu/duersdk/sdkLog." + logTag + ".txt", sb.toString());
				}
			} catch (Exception e) {
				// File errors are caught here so a failed write never reaches the logging caller.
				ExceptionLogger.log(e);
			}
		}
	}

	public static void logByte(String tag, byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		// Stops early when DEBUG is false, leaving the message empty.
		for (int i = 0; bytes != null && i < bytes.length && getDEBUG(); i++) {
			sb.append(byteToBit(bytes[i]) + "/" + bytes[i] + ",");
		}
		w(tag, sb.toString());
	}

	/**
	 * Shifting the sign-extended value and masking each bit, from bit 7 down, gives eight digits;
	 * e.g. -1 becomes "11111111" and 5 becomes "00000101".
	 */
	private static String byteToBit(byte b) {
		return "" + ((b >> 7) & 0x1) + ((b >> 6) & 0x1)
				+ ((b >> 5) & 0x1) + ((b >> 4) & 0x1)
				+ ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
				+ ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
	}
}
