/*
 * Turns log content of many kinds (throwables, strings, arrays, collections, maps, JSON, other
 * objects) into text. It prints the text to Logcat and appends bracketed key[value] records to
 * files under LogConfig.getLogPath(). logInfo, logDebug and logError pass caller-given tag and
 * method names through logObject to logToLogcatAndFile. log and logObjectWithElement instead take
 * a StackTraceElement and go through logStackElement, which builds the tag and position from that
 * frame. On both paths the file write is skipped when errno equals LogErrorNo.CONSOLE.value. Files
 * that have reached LogConfig.maxFileSize are trimmed with LogFileHelper.trimFile before each
 * append.
 */
package com.baidu.lbs.waimai.woodylibrary;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.dialog.AppInfo;
import app.dialog.ArrayFormatter;
import logsupport.ObjectFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具类
 *
 */
public final class WoodyLogger {
    protected WoodyLogger() {
    }
    /**
     * Log format
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

    /**
     * Text starting with "{" or "[" is re-parsed and pretty-printed with an indent of 4. Other
     * text yields an empty string, and a parse failure yields the exception text instead.
     */
    private static String formatJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return "JSON{json is null}";
        }
        String message = "";
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                message = jsonObject.toString(4);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                message = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            message = e.toString();
        }
        return message;
    }

    private static void logStackElement(LogType type,
            final StackTraceElement element, String subsystem, String errno,
            String content, String uri, String request) {
        // Builds "Class.method(position)". For a frame printing as "com.x.Foo$1.run(Foo.java:42)",
        // position is "(Foo.java:42)" and the class becomes "Foo", giving "Foo.run(Foo.java:42)".
        String _at = "%s.%s%s";
        String logInfo = element.toString();
        String position = logInfo.substring(logInfo.lastIndexOf('('),
                logInfo.length());
        String simpleClsname = element.getClassName();
        // Drops the package prefix. The "$" cut below then folds inner and anonymous classes into
        // their outer class name.
        simpleClsname = simpleClsname.substring(simpleClsname.lastIndexOf(".") + 1);
        if (simpleClsname.contains("$")) {
            simpleClsname = simpleClsname.substring(0, simpleClsname.indexOf("$"));
        }

        _at = String.format(_at, simpleClsname, element.getMethodName(),
                position);

        // The simple class name becomes the Logcat tag, and _at takes the method slot, so the line
        // begins "Foo.run(Foo.java:42):".
        logToLogcat(type, simpleClsname, _at, content, uri, request, errno);

        // The file record gets just the bare method name as its operator, not the position string.
        if (!LogErrorNo.CONSOLE.value.equals(errno)) {
            writeOperationLog(type, subsystem, simpleClsname, errno, content,
                    uri, request, element.getMethodName());
        }
    }

    /**
     * Checks run in a fixed order: Throwable, String, array, Collection, Map,
     * JSONArray/JSONObject, and then everything else. A Throwable is logged only as its
     * toString(), without a stack trace. Null content falls through to ObjectFormatter.format.
     */
    private static void logObject(LogType type, String tag, String methodName,
            String subsystem, String errno, Object content, String uri,
            String request) {
        if (content != null) {
            String className = content.getClass().getSimpleName();
            if (content instanceof Throwable) {
                Throwable err = (Throwable) content;
                String msg = err.toString();
                logToLogcatAndFile(type, tag, methodName, subsystem, errno, msg, uri, request);
            } else if (content instanceof String) {
                logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                        (String) content, uri, request);
            } else if (content.getClass().isArray()) {
                // This text stays as the message when ArrayFormatter reports a depth other than 1
                // or 2.
                String args = "Temporarily not support more than two dimensional Array!";
                switch (ArrayFormatter.getArrayDepth(content)) {
                case 1:
                    Pair pair = ArrayFormatter.formatArray(content);
                    // For an int[] whose formatArray result has first element 3, "int[]" becomes
                    // "int[3] {\n", followed by the formatted body, a newline and the closing "}"
                    // added below.
                    args = className.replace("[]", new StringBuilder()
                            .append("[").append(pair.first).append("] {\n")
                            .toString())
                            + pair.second + "\n";
                    break;
                case 2:
                    Pair matrixPair = ArrayFormatter.formatMatrix(content);
                    Pair dimensions = (Pair) matrixPair.first;
                    // In the same way, a two-level array such as "int[][]" becomes "int[2][3] {\n"
                    // when formatMatrix reports dimensions 2 and 3.
                    args = className.replace("[][]", new StringBuilder()
                            .append("[").append(dimensions.first)
                            .append("][").append(dimensions.second)
                            .append("] {\n").toString())
                            + matrixPair.second + "\n";
                    break;
                default:
                    break;
                }
                logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                        args + "}", uri, request);
            } else if (content instanceof Collection) {
                @SuppressWarnings("unchecked")
                Collection<Object> aList = (Collection<Object>) content;
                int length = aList.size();
                // A two-element ArrayList gives "ArrayList size = 2 [\n[0]:a,\n[1]:b\n", and then
                // "\n]" is appended. Every element except the last gets a trailing comma.
                String args = String.format("%s size = %d [\n", className,
                        length);
                if (!aList.isEmpty()) {
                    int idx = 0;
                    Iterator<Object> ite = aList.iterator();
                    while (ite.hasNext()) {
                        Object obj = ite.next();
                        args += String.format(
                                "[%d]:%s%s",
                                idx,
                                ObjectFormatter.format(obj),
                                (idx < aList.size() - 1 ? (",\n") : ("\n")));
                        idx++;
                    }
                }
                logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                        args + "\n]", uri, request);
            } else if (content instanceof Map) {
                String args = className + " {\n";
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>) content;
                // Each entry takes one "[key -> value]" line, in the map's own iteration order.
                for (Object key : map.keySet()) {
                    Object value = map.get(key);
                    args += String.format("[%s -> %s]\n",
                            ObjectFormatter.format(key),
                            ObjectFormatter.format(value));
                }
                logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                        args + "}", uri, request);
            } else if ((content instanceof JSONArray)
                    || (content instanceof JSONObject)) {
                // toString() gives the compact form, so it starts with "{" or "[" and formatJson
                // can pretty-print it.
                String json = formatJson(content.toString());
                logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                        json, uri, request);
            } else {
                logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                        ObjectFormatter.format(content), uri, request);
            }
        } else {
            logToLogcatAndFile(type, tag, methodName, subsystem, errno,
                    ObjectFormatter.format(content), uri, request);
        }

    }

    /**
     * Line format is "method:content  uri request", with two spaces after content. Nothing is
     * printed when LogConfig.enabled is false. OfflineStatistic has no branch.
     */
    private static void logToLogcat(LogType type, String tag,
            String methodName, String content, String uri, String request,
            String errno) {
        if (LogConfig.enabled) {
            String msg = methodName + ":" + content + "  " + uri + " " + request;
            if (type == LogType.Verbose) {
                Log.v(tag, msg);
            } else if (type == LogType.Debug) {
                Log.d(tag, msg);
            } else if (type == LogType.Error) {
                Log.e(tag, msg);
            } else if (type == LogType.Info) {
                Log.i(tag, msg);
            } else if (type == LogType.Warn) {
                Log.w(tag, msg);
            }
        }
    }

    /**
     * Logcat output still depends on LogConfig.enabled. The file write also needs
     * LogConfig.statisticsEnabled, which writeOperationLog checks.
     */
    private static void logToLogcatAndFile(LogType type, String tag,
            String methodName, String subsystem, String errno, String content,
            String uri, String request) {
        logToLogcat(type, tag, methodName, content, uri, request, errno);
        if (!LogErrorNo.CONSOLE.value.equals(errno)) {
            writeOperationLog(type, subsystem, tag, errno, content, uri, request,
                    methodName);
        }
    }

    /**
     * Renders content exactly as logObject does, but always at Info level. The tag and position
     * come from the given stack frame instead of caller-given names.
     */
    public static void logObjectWithElement(StackTraceElement element,
            String subsystem, String errno, Object content, String uri,
            String request) {
        LogType type = LogType.Info;
        if (content != null) {
            String className = content.getClass().getSimpleName();
            if (content instanceof Throwable) {
                Throwable err = (Throwable) content;
                String msg = err.toString();
                logStackElement(type, element, subsystem, errno, msg, uri, request);
            } else if (content instanceof String) {
                logStackElement(type, element, subsystem, errno,
                        (String) content, uri, request);
            } else if (content.getClass().isArray()) {
                String args = "Temporarily not support more than two dimensional Array!";
                switch (ArrayFormatter.getArrayDepth(content)) {
                case 1:
                    Pair pair = ArrayFormatter.formatArray(content);
                    args = className.replace("[]", new StringBuilder()
                            .append("[").append(pair.first).append("] {\n")
                            .toString())
                            + pair.second + "\n";
                    break;
                case 2:
                    Pair matrixPair = ArrayFormatter.formatMatrix(content);
                    Pair dimensions = (Pair) matrixPair.first;
                    args = className.replace("[][]", new StringBuilder()
                            .append("[").append(dimensions.first)
                            .append("][").append(dimensions.second)
                            .append("] {\n").toString())
                            + matrixPair.second + "\n";
                    break;
                default:
                    break;
                }
                logStackElement(type, element, subsystem, errno, args + "}", uri,
                        request);
            } else if (content instanceof Collection) {
                @SuppressWarnings("unchecked")
                Collection<Object> aList = (Collection<Object>) content;
                int length = aList.size();
                String args = String.format("%s size = %d [\n", className,
                        length);
                if (!aList.isEmpty()) {
                    int idx = 0;
                    Iterator<Object> ite = aList.iterator();
                    while (ite.hasNext()) {
                        Object obj = ite.next();
                        args += String.format(
                                "[%d]:%s%s",
                                idx,
                                ObjectFormatter.format(obj),
                                (idx < aList.size() - 1 ? (",\n") : ("\n")));
                        idx++;
                    }
                }
                logStackElement(type, element, subsystem, errno, args + "\n]", uri,
                        request);
            } else if (content instanceof Map) {
                String args = className + " {\n";
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>) content;
                for (Object key : map.keySet()) {
                    Object value = map.get(key);
                    args += String.format("[%s -> %s]\n",
                            ObjectFormatter.format(key),
                            ObjectFormatter.format(value));
                }
                logStackElement(type, element, subsystem, errno, args + "}", uri,
                        request);
            } else if ((content instanceof JSONArray)
                    || (content instanceof JSONObject)) {
                String json = formatJson(content.toString());
                logStackElement(type, element, subsystem, errno, json, uri,
                        request);
            } else {
                logStackElement(type, element, subsystem, errno,
                        ObjectFormatter.format(content), uri, request);
            }
        } else {
            logStackElement(type, element, subsystem, errno,
                    ObjectFormatter.format(content), uri, request);
        }
    }

    /**
     * 打印信息到控制台
     */
    public static void logInfo(String tag, String methodName,
            String subsystem, String errno, Object content, String uri,
            String request) {
        logObject(LogType.Info, tag, methodName, subsystem, errno, content,
                uri, request);
    }

    /**
     * Console-only debug line, tagged with the calling class and method; nothing goes to the log
     * files.
     */
    public static void log(String content) {
        // Index 0 of a new Throwable's stack is this method, so index 1 is the frame that called
        // log. The CONSOLE errno keeps the line out of the log files.
        logStackElement(LogType.Debug, new Throwable().getStackTrace()[1], "",
                LogErrorNo.CONSOLE.value, content, "", "");
    }

    /**
     * 调试信息打印
     */
    public static void logDebug(String tag, String methodName,
            String subsystem, String errno, Object content, String uri,
            String request) {
        logObject(LogType.Debug, tag, methodName, subsystem, errno, content,
                uri, request);
    }

    /**
     * 异常打印
     */
    public static void logError(String tag, String methodName,
            String subsystem, String errno, Object content, String uri,
            String request) {
        logObject(LogType.Error, tag, methodName, subsystem, errno, content,
                uri, request);
    }

    /**
     * Appends one NOTICE line to "statics.txt" in the log directory. The line carries app and
     * device fields from AppInfo plus the caller's values. This path is not gated by
     * LogConfig.statisticsEnabled or LogConfig.enabled.
     */
    public static void writeStatistics(String action, String source,
            String refer, String ext, String longitude, String latitude, String channel,
            String locLat, String locLng, String cityId, String address) {
        StringBuffer log = new StringBuffer();
        // da_time is in milliseconds. writeOperationLog's optime, by contrast, is in seconds.
        long t = java.util.Calendar.getInstance().getTimeInMillis();

        // The shared SimpleDateFormat is not thread-safe, so each format call holds its lock.
        synchronized (dateFormat) {
            log.append("NOTICE: ").append(dateFormat.format(new Date(System.currentTimeMillis())));
        }
        log.append(" resid[").append(AppInfo.getAppId()).append("] ");
        log.append("from[na-android] os[").append(AppInfo.getOsVersion()).append("] ");
        log.append("sv[").append(AppInfo.getAppVersion()).append("] ");
        log.append("cuid[").append(AppInfo.getCuid()).append("] ");
        log.append("model[").append(AppInfo.getDeviceModel()).append("] ");
        log.append("screen[").append(AppInfo.getScreenSize()).append("] ");
        log.append("channel[").append(channel).append("] ");
        log.append("loc_lat[").append(locLat).append("] ");
        log.append("loc_lng[").append(locLng).append("] ");
        log.append("city_id[").append(cityId).append("] ");
        log.append("address[").append(address).append("] ");
        log.append("da_time[").append(t).append("] ");
        log.append("da_act[").append(action).append("] ");
        log.append("da_src[").append(source).append("] ");
        // da_refer is left out entirely when refer is null or empty. Every other field is always
        // written, even as "null".
        if(!TextUtils.isEmpty(refer)) {
            log.append("da_refer[").append(refer).append("] ");
        }
        log.append("da_ext[").append(ext).append("] ");
        log.append("lng[").append(longitude).append("] ");
        log.append("lat[").append(latitude).append("] ");

        String logstr = log.toString();
        LogFileHelper.getInstance();
        // An empty log path ends the call without writing. mkdir creates only the last directory
        // level, so the parent must already exist.
        if (!TextUtils.isEmpty(LogConfig.getLogPath())) {
            File dir = new File(LogConfig.getLogPath());
            if (!dir.exists()) {
                dir.mkdir();
            }
        }else {
            return;
        }

        FileWriter writer = null;
        try {
            // The path is joined without a separator, so LogConfig.getLogPath() must end with one
            // for the file to land inside the directory.
            File file = new File(LogConfig.getLogPath() + "statics.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Trimming happens once, before the append. So a file can slightly exceed maxFileSize
            // until the next write sees its length.
            if (file.length() >= LogConfig.maxFileSize) {
                File _file = LogFileHelper.trimFile(LogConfig.getLogPath()
                        + "statics.txt");
                if (_file != null) {
                    file = new File(LogConfig.getLogPath() + "statics.txt");
                }
            }
            // Opens in append mode, so earlier records are kept.
            writer = new FileWriter(file, true);
            writer.write(logstr);
            writer.write("\n");
            writer.flush();
            writer.close();
        } catch (Exception e) {
            // Any failure is logged at verbose level and swallowed, and that record is lost.
            Log.v("WoodyLogFileHelper", e.toString());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 写清单日志，按照以下格式写日志，方便后续检查的进行。
     * NOTICE: optime[...] product[...] subsys[...] module[...] cuid[...]
     * key[...] uri[...] request[...] operator[...] errno[...] errmsg[...]
     * sv[...] os[android_...] model[...] ext[] sendlas[1]
     */
    private static void writeOperationLog(LogType type, String subsys,
            String module, String errno, String errmsg, String uri,
            String request, String operator) {
        // Nothing is built or written unless LogConfig.statisticsEnabled is set.
        if (LogConfig.statisticsEnabled) {

            // Type
            String header;
            // Info maps to TRACE and every other level to NOTICE. Any errno other than
            // LogErrorNo.DEFAULT.value then overrides both with ERROR; for example, a Debug call
            // with a non-default errno is written as ERROR.
            if (type == LogType.Info) {
                header = "TRACE";
            } else {
                header = "NOTICE";
            }

            if (!LogErrorNo.DEFAULT.value.equals(errno)) {
                header = "ERROR";
            }

            StringBuffer log = new StringBuffer();
            long optime = java.util.Calendar.getInstance().getTimeInMillis() / 1000;

            log.append(header).append(": optime[").append(optime)
                    .append("] ");

            log.append("product[").append(AppInfo.getAppId())
                    .append("] ");
            log.append("subsys[").append(subsys).append("] ");
            log.append("module[").append(module).append("] ");
            log.append("cuid[").append(AppInfo.getCuid())
                    .append("] ");
            // The key name comes from AppInfo.getCustomKey(), and its bracketed value from
            // LogConfig.resolveLogDirectory().
            log.append(AppInfo.getCustomKey())
                    .append("[").append(LogConfig.resolveLogDirectory()).append("] ");
            log.append("uri[").append(uri).append("] ");
            log.append("request[").append(request).append("] ");
            log.append("operator[").append(operator).append("] ");
            log.append("errno[").append(errno).append("] ");
            log.append("errmsg[").append(errmsg).append("] ");
            log.append("sv[").append(AppInfo.getAppVersion())
                    .append("] ");
            log.append("os[").append("android_" + AppInfo.getOsVersion()).append("] ");
            log.append("model[").append(AppInfo.getDeviceModel())
                    .append("] ");
            // ext is always written empty and sendlas always as 1.
            log.append("ext[").append("] ");
            log.append("sendlas[").append("1]");

            LogFileHelper logHelper = LogFileHelper.getInstance();
            if (!TextUtils.isEmpty(LogConfig.getLogPath())) {
                File dir = new File(LogConfig.getLogPath());
                if (!dir.exists()) {
                    dir.mkdir();
                }
            } else {
                return;
            }

            FileWriter writer = null;
            try {
                // Each day gets its own file, "<logPath><yyyyMMdd>.log", and these names are what
                // LogFileHelper.listLogFiles sorts by date.
                String _date = logHelper.dayFormat.format(new Date());
                File file = new File(LogConfig.getLogPath() + _date + ".log");
                if (!file.exists()) {
                    file.createNewFile();
                }
                // After a successful trim, file is rebuilt from the same path, so the append goes
                // to the shortened file under the original name.
                if (file.length() >= LogConfig.maxFileSize) {
                    File _file = LogFileHelper.trimFile(LogConfig.getLogPath()
                            + _date + ".log");
                    if (_file != null) {
                        file = new File(LogConfig.getLogPath() + _date + ".log");
                    }
                }

                writer = new FileWriter(file, true);
                writer.write(log.toString());
                writer.write("\n");
                writer.flush();
                writer.close();
            } catch (Exception e) {
                // Write failures are logged at verbose level and swallowed, so a logging call
                // never throws to its caller.
                Log.v("WoodyLogFileHelper", e.toString());
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
