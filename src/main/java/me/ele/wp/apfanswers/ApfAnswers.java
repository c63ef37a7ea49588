package me.ele.wp.apfanswers;

import android.app.Application;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import me.ele.wp.apfanswers.internal.ApmLogger;

/**
 * ApfAnswers用于线上性能监控的日志打点。
 */
public class ApfAnswers {

    private String sdkId = "";
    private String sdkVersion = "";

    /**
     * 获取单例
     */
    public static ApfAnswers getInstance() {
        // Holder-class initialisation creates one instance on first use, shared by every thread.
        // The sdkId and sdkVersion set on it apply to all later records.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 日志输出类的初始化。
     */
    public static void init2(Application application) {
        // The process name read from /proc is passed to ApmLogger.init. If the read fails, it is
        // the empty string.
        ApmLogger.getInstance().init(application, readProcessName());
    }

    // 从 /proc/<pid>/cmdline 读取当前进程名
    private static String readProcessName() {
        String processName = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder builder = new StringBuilder();
            int c;
            // read() returns -1 at the end and cmdline separates arguments with NUL (0). The loop
            // stops at the first of these, so only the process name is kept, without arguments.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }
            processName = builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 设置当前登录的用户ID.
     */
    public static void setUserId(String userId) {
        ApmLogger.setUserId(userId);
    }

    /**
     * 打开或者关闭调试日志。
     */
    public static void setDebugEnable(boolean debug) {
        ApmLogger.setDebugEnable(debug);
    }

    /**
     * 打开或者关闭error抛出。
     */
    public static void setThrowError(boolean throwError) {
        ApmLogger.setThrowError(throwError);
    }

    /**
     * 设置SDK的ID和版本
     */
    public void setSdkInfo(String sdkId, String sdkVersion) {
        // Stored on the shared singleton, so every later record call carries these values until
        // they are set again.
        this.sdkId = sdkId;
        this.sdkVersion = sdkVersion;
    }

    /**
     * 设置上传间隔，单位秒
     *
     * @param interval 上传间隔，单位为秒
     */
    public static void setUploadInterval(int interval) {
        ApmLogger.setUploadInterval(interval);
    }

    /**
     * 设置是否允许后台上报
     *
     * @param enable true 后台可以上传
     */
    public static void setBackgroundUpload(boolean enable) {
        ApmLogger.setBackgroundUpload(enable);
    }

    /**
     * 记录事件。只有预定义的事件会被记录。
     */
    public void record(String event, HashMap<String, Object> params) {
        // Events outside ApmLogger's predefined list are dropped there and an error is logged.
        ApmLogger.getInstance().record(sdkId, sdkVersion, event, params);
    }

    /**
     * event = timing
     * @param id 性能指标 id
     * @param value 性能指标 值
     * @param extra 性能指标 其他扩展字段 可为 null
     * @param tags 性能指标 标记数据 可为 null
     */
    public void recordTiming(String id, long value, HashMap<String, Object> extra, HashMap<String, String> tags) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("value", value);
        if (extra != null) {
            params.put("extra", extra);
        }
        if (tags != null) {
            params.put("tags", tags);
        }
        record("timing", params);
    }

    /**
     * event = timing
     *
     * @param id 性能指标 id
     * @param value 性能指标 值
     * @param extra 性能指标 其他扩展字段 可为 null
     */
    public void recordTiming(String id, long value, HashMap<String, Object> extra) {
        // Passes null tags, so the params get no "tags" key.
        recordTiming(id, value, extra, null);
    }

    /**
     * event = timing
     *
     * @param id    性能指标 id
     * @param value 性能指标 值
     */
    public void recordTiming(String id, long value) {
        // Same result as the four-argument overload with extra and tags both null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("value", value);
        record("timing", params);
    }

    /**
     * A null or empty tag produces no tags map. Otherwise the tag becomes {"value": tag}; for
     * example, "cold" gives tags {"value":"cold"}.
     */
    public void recordCount(String id, String tag, HashMap<String, Object> extra) {
        HashMap<String, String> tags = null;
        if (!TextUtils.isEmpty(tag)) {
            tags = new HashMap<>();
            tags.put("value", tag);
        }
        recordCount(id, extra, tags);
    }

    /**
     * event = count
     *
     * @param id 性能指标 id
     * @param extra 性能指标 其他扩展字段 可为 null
     * @param tags 性能指标 标记数据 可为 null
     */
    public void recordCount(String id, HashMap<String, Object> extra, HashMap<String, String> tags) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        if (extra != null) {
            params.put("extra", extra);
        }
        if (tags != null) {
            params.put("tags", tags);
        }
        record("count", params);
    }

    /**
     * Records a log map, such as a network or count log, under the given event.
     */
    public void send(String event, HashMap<String, Object> log) {
        record(event, log);
    }

    /**
     * Records params, which already hold the id and value, under the given count event.
     */
    public void recordCount(String event, HashMap<String, Object> params) {
        record(event, params);
    }

    /**
     * Reports a count under id with its extra fields and tags, as recordCount does.
     */
    public void report(String id, Map<String, Object> extra, Map<String, String> tags) {
        recordCount(id, extra == null ? null : new HashMap<>(extra), tags == null ? null : new HashMap<>(tags));
    }

    /**
     * event = count
     *
     * @param id 性能指标 id
     */
    public void recordCount(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        record("count", params);
    }

    /**
     * event = trace
     *
     * @param metric_name 性能指标 id
     * @param fields 性能指标 内容
     * @param tags 性能指标 标记数据 可为 null
     * @param extra 性能指标 其他扩展字段 可为 null
     */
    public void recordTrace(String metric_name, HashMap<String, Number> fields, HashMap<String, String> tags,
                            HashMap<String, Object> extra) {
        // Trace uses the key "metric_name" instead of "id" and has no "value". Each null map is
        // left out of params.
        HashMap<String, Object> params = new HashMap<>();
        params.put("metric_name", metric_name);
        if (tags != null) {
            params.put("tags", tags);
        }
        if (fields != null) {
            params.put("fields", fields);
        }
        if (extra != null) {
            params.put("extra", extra);
        }
        record("trace", params);
    }

    private static class SingletonHolder {
        private static final ApfAnswers INSTANCE = new ApfAnswers();
    }
}
