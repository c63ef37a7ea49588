/*
 * Formats arbitrary objects into readable text and writes them to the Android log at a chosen
 * level. Each public level method passes its object to a logObject variant, which picks a format
 * by type: null, throwable, string, one- or two-dimensional array, collection, map, JSON, or
 * anything else. The text then goes to logString and on to outConsole, which prints only while
 * LogConfig's console switch is on. The StackTraceElement variants build the tag and prefix from
 * the caller's frame; the string variants take them as given.
 */
package com.baidu.waimai.comuilib.log;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.waimai.comuilib.log.util.ArrayUtil;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger implements Printer {

	/**
	 * Not public, so only code in this package can create an instance; the instance holds no
	 * state.
	 */
	protected Logger() {
	}

	/**
	 * The frame's simple class name becomes the log tag, and the class.method(file:line) string
	 * becomes the message prefix.
	 */
	private void logString(LogType logType, StackTraceElement traceElement, String content) {
		String tagInfo[] = generateTag(traceElement);
		outConsole(logType, tagInfo[1], tagInfo[0], content);
	}

	private void logString(LogType logType, String callerClazzName, String traceElement, String content) {
		outConsole(logType, callerClazzName, traceElement, content);
	}

	private void logObject(LogType logType, String callerClazzName, String traceElement, Object obj) {
		// Null goes straight to LogUtil.objectToString rather than into the type checks below,
		// which call getClass on the object.
		if (null == obj) {
			logString(logType, callerClazzName, traceElement, LogUtil.objectToString(obj));
			return;
		}
		String className = obj.getClass().getSimpleName();
		// Throwable info
		if (obj instanceof Throwable) {
			logString(logType, callerClazzName, traceElement, obj.toString());
			return;
		}
		// String
		if (obj instanceof String) {
			logString(logType, callerClazzName, traceElement, (String) obj);
			return;
		}
		// Array
		if (obj.getClass().isArray()) {
			// Stays as the message for arrays of three or more dimensions, which neither case
			// below handles.
			String array = "Temporarily not support more than two dimensional Array!";
			switch (ArrayUtil.getArrayDimension(obj)) {
			case 1:
				Pair pair = ArrayUtil.arrayToString(obj);
				// pair.first is placed inside the brackets of the simple name, so int[] with
				// pair.first 3 becomes "int[3] {" followed by a line holding pair.second.
				array = className.replace("[]", new StringBuilder().append("[").append(pair.first).append("] {\n")
						.toString())
						+ pair.second + "\n";
				break;
			case 2:
				Pair pair1 = ArrayUtil.arrayToObject(obj);
				Pair arrayLenPair = (Pair) pair1.first;
				// The two values of the inner pair fill the two bracket pairs, so int[][] with 2
				// and 3 becomes "int[2][3] {".
				array = className.replace("[][]", new StringBuilder().append("[").append(arrayLenPair.first)
						.append("][").append(arrayLenPair.second).append("] {\n").toString())
						+ pair1.second + "\n";
				break;
			default:
				break;
			}
			// The closing brace is added for every dimension, including the fallback message.
			logString(logType, callerClazzName, traceElement, array + "}");
			return;
		}
		// Collection
		if (obj instanceof Collection) {
			Collection<?> collection = (Collection<?>) obj;
			String log = String.format("%s size = %d [\n", className, collection.size());
			if (!collection.isEmpty()) {
				int index = 0;
				for (Object o : collection) {
					// Every element but the last is followed by a comma. For example, a
					// two-element ArrayList gives "ArrayList size = 2 [", then "[0]:a,", then
					// "[1]:b", an empty line and "]".
					log += String.format("[%d]:%s%s", index, LogUtil.objectToString(o), index < collection.size() - 1 ? ",\n" : "\n");
					index++;
				}
			}
			logString(logType, callerClazzName, traceElement, log + "\n" + "]");
			return;
		}
		// Map
		if (obj instanceof Map) {
			String div = className + " {\n";
			Map<?, ?> map = (Map<?, ?>) obj;
			for (Object key : map.keySet()) {
				Object value = map.get(key);
				// Each entry becomes one [key -> value] line, in the map's own iteration order.
				div += String.format("[%s -> %s]\n", LogUtil.objectToString(key), LogUtil.objectToString(value));
			}
			logString(logType, callerClazzName, traceElement, div + "}");
			return;
		}
		// JSON
		if (obj instanceof JSONArray || obj instanceof JSONObject) {
			// JSON is re-read from its text form and pretty-printed by json().
			logString(logType, callerClazzName, traceElement, json(obj.toString()));
			return;
		}
		logString(logType, callerClazzName, traceElement, LogUtil.objectToString(obj));
	}

	/**
	 * Same type dispatch as the string-tag variant, but the tag and prefix come from the stack
	 * frame through generateTag.
	 */
	private void logObject(final LogType logType, StackTraceElement traceElement, Object obj) {
		if (null == obj) {
			logString(logType, traceElement, LogUtil.objectToString(obj));
			return;
		}
		String className = obj.getClass().getSimpleName();
		// Throwable info
		if (obj instanceof Throwable) {
			logString(logType, traceElement, obj.toString());
			return;
		}
		// String
		if (obj instanceof String) {
			logString(logType, traceElement, (String) obj);
			return;
		}
		// Array
		if (obj.getClass().isArray()) {
			String array = "Temporarily not support more than two dimensional Array!";
			switch (ArrayUtil.getArrayDimension(obj)) {
			case 1:
				Pair pair = ArrayUtil.arrayToString(obj);
				array = className.replace("[]", new StringBuilder().append("[").append(pair.first).append("] {\n")
						.toString())
						+ pair.second + "\n";
				break;
			case 2:
				Pair pair1 = ArrayUtil.arrayToObject(obj);
				Pair arrayLenPair = (Pair) pair1.first;
				array = className.replace("[][]", new StringBuilder().append("[").append(arrayLenPair.first)
						.append("][").append(arrayLenPair.second).append("] {\n").toString())
						+ pair1.second + "\n";
				break;
			default:
				break;
			}
			logString(logType, traceElement, array + "}");
			return;
		}
		// Collection
		if (obj instanceof Collection) {
			Collection<?> collection = (Collection<?>) obj;
			String log = String.format("%s size = %d [\n", className, collection.size());
			if (!collection.isEmpty()) {
				int index = 0;
				for (Object o : collection) {
					log += String.format("[%d]:%s%s", index, LogUtil.objectToString(o), index < collection.size() - 1 ? ",\n" : "\n");
					index++;
				}
			}
			logString(logType, traceElement, log + "\n" + "]");
			return;
		}
		// Map
		if (obj instanceof Map) {
			String div = className + " {\n";
			Map<?, ?> map = (Map<?, ?>) obj;
			for (Object key : map.keySet()) {
				Object value = map.get(key);
				div += String.format("[%s -> %s]\n", LogUtil.objectToString(key), LogUtil.objectToString(value));
			}
			logString(logType, traceElement, div + "}");
			return;
		}
		// JSON
		if (obj instanceof JSONArray || obj instanceof JSONObject) {
			logString(logType, traceElement, json(obj.toString()));
			return;
		}
		logString(logType, traceElement, LogUtil.objectToString(obj));
	}

	/**
	 * Example: for the frame com.a.Foo$1.run(Foo.java:42), the package and the $1 suffix are cut
	 * to give Foo, and the part from the last '(' is (Foo.java:42). The result is
	 * {"Foo.run(Foo.java:42)", "Foo"}: message prefix first, log tag second.
	 */
	private String[] generateTag(StackTraceElement caller) {
		String tag = "%s.%s%s";
		String caller1 = caller.toString();
		String clazzName = caller1.substring(caller1.lastIndexOf('('), caller1.length());
		String callerClazzName = caller.getClassName();
		callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
		// Inner and anonymous classes are tagged with their outer class name, so all their lines
		// share one tag.
		if (callerClazzName.contains("$")) {
			callerClazzName = callerClazzName.substring(0, callerClazzName.indexOf("$"));
		}
		tag = String.format(tag, callerClazzName, caller.getMethodName(), clazzName);
		String clazz = callerClazzName;
		return new String[] { tag, clazz };
	}

	private static void outConsole(LogType logType, String callerClazzName, String traceElement, String content) {
		// The formatting above always runs; only the printing is skipped when console logging is
		// off.
		if (LogConfig.mConfigAllowConsoleLog) {
			outConsole(logType, callerClazzName, traceElement + ":" + content);
		}
	}

	/**
	 * Maps each LogType to its android.util.Log method, using tag as the Log tag.
	 */
	private static void outConsole(LogType logType, String tag, String content) {
		if (logType == LogType.Verbose) {
			Log.v(tag, content);
		} else if (logType == LogType.Debug) {
			Log.d(tag, content);
		} else if (logType == LogType.Error) {
			Log.e(tag, content);
		} else if (logType == LogType.Info) {
			Log.i(tag, content);
		} else if (logType == LogType.Warn) {
			Log.w(tag, content);
		}
	}

	/**
	 * Pretty-prints JSON text with a four-space indent and returns the result rather than logging
	 * it.
	 */
	public String json(String json) {
		if (TextUtils.isEmpty(json)) {
			// Null and empty input return this fixed message.
			return "JSON{json is null}";
		}
		String resultMsg = "";
		try {
			// Only text starting with { or [ is parsed, so text with leading spaces or of any
			// other form returns an empty string.
			if (json.startsWith("{")) {
				JSONObject jsonObject = new JSONObject(json);
				resultMsg = jsonObject.toString(4);
			} else if (json.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(json);
				resultMsg = jsonArray.toString(4);
			}
		} catch (JSONException e) {
			// Malformed JSON yields the exception's text instead of throwing.
			resultMsg = e.toString();
		}
		return resultMsg;
	}

	/**
	 * The five frame-based methods differ only in the level they pass to logObject.
	 */
	@Override
	public void d(StackTraceElement traceElement, Object str) {
		logObject(LogType.Debug, traceElement, str);
	}

	@Override
	public void e(StackTraceElement traceElement, Object str) {
		logObject(LogType.Error, traceElement, str);
	}

	@Override
	public void w(StackTraceElement traceElement, Object str) {
		logObject(LogType.Warn, traceElement, str);
	}

	@Override
	public void i(StackTraceElement traceElement, Object str) {
		logObject(LogType.Info, traceElement, str);
	}

	@Override
	public void v(StackTraceElement traceElement, Object str) {
		logObject(LogType.Verbose, traceElement, str);
	}

	/**
	 * The five tag-based methods pass the caller's class name and tag through unchanged.
	 */
	@Override
	public void v(String callerClazzName, String tag, Object str) {
		logObject(LogType.Verbose, callerClazzName, tag, str);
	}

	@Override
	public void i(String callerClazzName, String tag, Object str) {
		logObject(LogType.Info, callerClazzName, tag, str);
	}

	@Override
	public void d(String callerClazzName, String tag, Object str) {
		logObject(LogType.Debug, callerClazzName, tag, str);
	}

	@Override
	public void w(String callerClazzName, String tag, Object str) {
		logObject(LogType.Warn, callerClazzName, tag, str);
	}

	@Override
	public void e(String callerClazzName, String tag, Object str) {
		logObject(LogType.Error, callerClazzName, tag, str);
	}
}
