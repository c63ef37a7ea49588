/*
 * Turns recorded events into JSON entries appended to a native log, then ships batches of them to
 * the server. init must run first: it settles the enable switch, trims old log files, builds the
 * metadata, opens the native log handle and starts native upload. When background upload is off,
 * it also pauses the native side while the app is not in foreground. record formats each event on
 * a four-thread pool and writes it with a trailing comma. uploadData wraps a comma-joined batch
 * into one JSON document, posts it through HttpUploader and reports the outcome to the native
 * side; native calls are retried once on UnsatisfiedLinkError.
 */
package me.ele.wp.apfanswers.internal;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.foundation.Foundation;

/**
 * 用于线上性能监控的日志打点。
 */
public class ApmLogger {

    static {
        // The native library must load before any native method here runs. Without it each native
        // call fails with UnsatisfiedLinkError, which the calls below catch: the log handle stays
        // 0, and records are dropped.
        try {
            System.loadLibrary("apm");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Created only in init when background upload is off; otherwise it stays null.
     */
    private ForegroundMonitor foregroundMonitor = null;

    /**
     * Native handle returned by initMmap. A value of 0 means no log is open: init can then run
     * again, and record drops every entry.
     */
    private long logHandle = 0;

    public native long initMmap(String logPath, String processName);

    /**
     * Appends one formatted entry to the log behind the handle.
     */
    public native void writeLog(long handle, String data);

    public native String getCurrent(long handle);

    public native void initUpload(long handle);

    /**
     * Reports an accepted batch, passing back the logCount and logId that uploadData received.
     */
    public native void onUploadSuccess(long handle, boolean isBackground, int logCount, int logId);

    /**
     * Every failure path in uploadData reports error code 1 through this call.
     */
    private native void onUploadFailed(boolean isBackground, int errorCode, int logId);

    /**
     * Four worker threads run record and upload tasks concurrently, so entries can reach writeLog
     * in a different order than record was called.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    private LogFileCleaner logFileCleaner = new LogFileCleaner();

    /**
     * Holder idiom: class initialization builds the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final ApmLogger INSTANCE = new ApmLogger();
    }

    private ApmLogger() {
    }

    public static ApmLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application, String processName) {
        // Returns once a handle exists. If initMmap failed and left 0, a later init runs the whole
        // sequence again.
        if (logHandle != 0) {
            return;
        }
        // Settles the enabled switch first. When it comes out false, no log is opened and record
        // drops everything.
        SdkConfig.init(application);
        Foundation.init(application);
        if (SdkConfig.enabled) {

            // Trims the log directory to the newest files before the native log is opened; the
            // removed count is reported later by reportRemoved.
            logFileCleaner.cleanup(application);

            // 创建日志文件目录
            String logPath = application.getCacheDir().toString() + "/apfanswers";
            File logPathDir = new File(logPath);
            if (!logPathDir.exists()) {
                logPathDir.mkdir();
            }

            // 初始化日志元数据
            LogFormatter.init(application);

            // Retried once on UnsatisfiedLinkError; if both attempts fail, logHandle stays 0.
            try {
                // 初始化日志文件，并获取日志文件实例
                logHandle = initMmap(logPath, processName);
            } catch (UnsatisfiedLinkError e) {
                try {
                    logHandle = initMmap(logPath, processName);
                } catch (UnsatisfiedLinkError e1) {
                    e1.printStackTrace();
                }
            }


            try {
                // Runs even when logHandle is still 0.
                initUpload(logHandle);
            } catch (UnsatisfiedLinkError e) {
                try {
                    initUpload(logHandle);
                } catch (UnsatisfiedLinkError e1) {
                    e1.printStackTrace();
                }
            }

            // Comes after logHandle is set, because record's task drops entries while the handle
            // is 0. The removed-file count goes through the public API as a timing event.
            logFileCleaner.reportRemoved(application);
            // backgroundUpload is read only here, so changing it after init has no effect on
            // pausing.
            if (!SdkConfig.backgroundUpload) {
                foregroundMonitor = new ForegroundMonitor();
                foregroundMonitor.start(application, new ForegroundMonitor.ForegroundListener() {
                    @Override
                    public void onForegroundChanged(boolean foreground) {
                        try {
                            // Pauses the native side while the app is in background and resumes it
                            // on return to foreground.
                            setPause(!foreground);
                        } catch (UnsatisfiedLinkError e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 记录事件。只有预定义的事件会被记录。
     */
    public void record(final String sdkId, final String sdkVersion, final String event, final HashMap<String, Object> params) {
        // Drops the call before any thread work when sampling or config disabled logging.
        if (!SdkConfig.enabled) {
            return;
        }
        // Unknown events are logged and dropped on the caller's thread.
        if (!isPredefinedEvent(event)) {
            Log.e("APFAnswers", "only predefined event is allowed!!!");
            return;
        }

        // 线程池中记录打点日志
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker thread. When debug and throwError are both on, the
                // exception is thrown there, not to the caller of record.
                if (logHandle == 0 || !SdkConfig.enabled) {
                    if (SdkConfig.debugEnabled && SdkConfig.throwError) {
                        throw new RuntimeException("call init before record");
                    } else {
                        DebugLog.log("APFLog disable");
                    }
                    return;
                }
                // 日志条目按照约定的内容、格式进行格式化
                String log = LogFormatter.formatLog(sdkId, sdkVersion, event, params);
                // The trailing comma separates entries, so the stored content is a comma-joined
                // list; wrapBatch later turns its last comma into ']'.
                try {
                    // 写入日志文件
                    writeLog(logHandle, log + ",");
                } catch (UnsatisfiedLinkError e) {
                    try {
                        writeLog(logHandle, log + ",");
                    } catch (UnsatisfiedLinkError e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Allows exactly eight event names, matched case-sensitively; null or empty is rejected.
     * Example: "timing" passes, "Timing" does not.
     */
    private boolean isPredefinedEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        switch (event) {
            case "launch":
            case "page":
            case "network":
            case "model_map_error":
            case "web_image":
            case "timing":
            case "count":
            case "trace":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the native side's current content for the open handle.
     */
    public String getData() {
        return getCurrent(logHandle);
    }

    /**
     * 设置用于错误监听的侦听器
     */
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    /**
     * Null until setOnErrorListener is called; while it is null, onResult ignores results.
     */
    private ErrorListener errorListener;

    public void onResult(int code, String msg) {
        if (errorListener != null) {
            errorListener.onError(code, msg);
        }
    }


    /**
     * Wraps comma-joined entries into one JSON body and posts it on the executor. A null content
     * returns without any native callback. Empty content or a failed wrap reports failure code 1.
     */
    public void uploadData(final boolean isBackground, final String content, final int logCount, final int logId) {
        if (!SdkConfig.enabled) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (content == null) {
                    return;
                }
                // toCharArray yields a fresh array, which matters because wrapBatch overwrites its
                // last char.
                char[] chars = content.toCharArray();
                if (chars == null || chars.length == 0) {
                    try {
                        onUploadFailed(isBackground, 1, logId);
                    } catch (UnsatisfiedLinkError e) {
                        try {
                            onUploadFailed(isBackground, 1, logId);
                        } catch (UnsatisfiedLinkError e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
                String json = LogFormatter.wrapBatch(chars);
                if (json == null) {
                    DebugLog.log("content 为 null");
                    try {
                        onUploadFailed(isBackground, 1, logId);
                    } catch (UnsatisfiedLinkError e) {
                        try {
                            onUploadFailed(isBackground, 1, logId);
                        } catch (UnsatisfiedLinkError e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
                // The HTTP result arrives on OkHttp's callback thread, not on the executor.
                HttpUploader.upload(json, new HttpUploader.UploadCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            try {
                                onUploadSuccess(logHandle, isBackground, logCount, logId);
                            } catch (UnsatisfiedLinkError e) {
                                try {
                                    onUploadSuccess(logHandle, isBackground, logCount, logId);
                                } catch (UnsatisfiedLinkError e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                onUploadFailed(isBackground, 1, logId);
                            } catch (UnsatisfiedLinkError e) {
                                try {
                                    onUploadFailed(isBackground, 1, logId);
                                } catch (UnsatisfiedLinkError e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public static native void nativeDebugEnable(boolean debug);

    /**
     * Takes true while the app is in background; it is driven by the foreground listener set up in
     * init.
     */
    public static native void setPause(boolean paused);

    /**
     * Read only in init, so it must be set before init to decide whether the foreground monitor
     * starts.
     */
    public static void setBackgroundUpload(boolean backgroundUpload) {
        SdkConfig.backgroundUpload = backgroundUpload;
    }

    /**
     * Applies only to entries formatted after the call.
     */
    public static void setUserId(String userId) {
        LogFormatter.setUserId(userId);
    }

    /**
     * Setting this before init makes SdkConfig.init enable logging without sampling.
     */
    public static void setDebugEnable(boolean debug) {
        SdkConfig.debugEnabled = debug;
        try {
            nativeDebugEnable(debug);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void setThrowError(boolean throwError) {
        SdkConfig.throwError = throwError;
    }

    public static native void nativeUploadInterval(int interval);

    /**
     * 设置上传间隔，单位秒
     *
     * @param interval 上传间隔，单位为秒
     */
    public static void setUploadInterval(int interval) {
        try {
            nativeUploadInterval(interval);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }


    /**
     * Recorded as a count event with empty sdk id and version, so formatLog omits both fields. A
     * null or empty error becomes an empty value, and the entry is still dropped while logging is
     * disabled.
     */
    public void recordInternalError(String error) {
        DebugLog.log("internalError" + error);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", "apfanswers_error");
        if (TextUtils.isEmpty(error)) {
            error = "";
        }
        params.put("value", error);
        record("", "", "count", params);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }
}
