/*
 * Declares logging calls at five levels. Each takes either a stack frame to derive the tag from,
 * or a class name and tag given by the caller.
 */
package com.baidu.waimai.comuilib.log;

public interface Printer {

	/**
	 * Frame-based calls: the tag and prefix are built from traceElement.
	 */
	public void v(StackTraceElement traceElement, Object msg);

	public void d(StackTraceElement traceElement, Object msg);

	public void i(StackTraceElement traceElement, Object msg);

	public void w(StackTraceElement traceElement, Object msg);

	public void e(StackTraceElement traceElement, Object msg);

	/**
	 * Caller-named calls: callerClazzName and tag are used exactly as given.
	 */
	public void v(String callerClazzName, String tag, Object msg);

	public void d(String callerClazzName, String tag, Object msg);

	public void i(String callerClazzName, String tag, Object msg);

	public void w(String callerClazzName, String tag, Object msg);

	public void e(String callerClazzName, String tag, Object msg);
}
