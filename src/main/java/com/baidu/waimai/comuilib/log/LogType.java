/*
 * The five log levels; Logger maps each one to its matching android.util.Log method.
 */
package com.baidu.waimai.comuilib.log;

public enum LogType {
	Verbose, Debug, Info, Warn, Error
}
