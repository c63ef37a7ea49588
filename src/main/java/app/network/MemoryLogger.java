/*
 * Samples the app's memory on a background executor and attaches a timestamped summary to
 * JNIBridge header info under a caller-given key. appContext must be set first; until then calls
 * do nothing.
 */
package app.network;

import android.content.Context;

import com.uc.crashsdk.JNIBridge;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryLogger {

    public static Context appContext;

    private static final Date date = new Date();
    /**
     * Both are shared by every submitted task; hh gives the 12-hour clock hour.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss");

    public static void logMemoryInfo(final String locate, final String value) {
        if (appContext != null) {
            // Sampling and formatting run on WorkerThreads.executor, so the caller returns at
            // once; any Throwable inside is swallowed.
            WorkerThreads.executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        //内存的打印
                        MemoryStats stats = MemoryUtil.getMemoryStats(appContext);
                        date.setTime(System.currentTimeMillis());
                        StringBuilder sb = new StringBuilder();
                        sb.append(" value:").append(value);
                        sb.append(" ,").append(dateFormat.format(date));
                        // With null stats only value and time are written, e.g. " value:x
                        // ,03:14:07"; graphics always prints -1 since MemoryUtil never sets it.
                        if (stats != null)
                            sb.append(" ,totalPss:").append(stats.totalPss).append(" ,dalvikPss:").append(stats.dalvikPss).append(" ,nativePss:")
                                    .append(stats.nativePss).append(" ,graphics:").append(stats.graphics);
                        String memoryInfo = sb.toString();
                        JNIBridge.nativeAddHeaderInfo(locate, memoryInfo);
                    } catch (Throwable e) {
                    }

                }
            });
        }
    }
}
