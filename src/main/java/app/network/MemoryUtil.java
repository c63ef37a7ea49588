/*
 * Gathers the current process's memory usage as PSS figures in megabytes, or null when no reading
 * can be taken. getMemoryStats takes a Debug.MemoryInfo from queryMemoryInfo, converts its
 * kilobyte values, and falls back to runtime heap sizes when a PSS field reads zero.
 */
package app.network;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

/**
 * 客户端内存使用信息采集
 */
@TargetApi(14)
public class MemoryUtil {

    private MemoryUtil() {
    }

    /**
     * 获取内存信息
     *
     * @param context context
     * @return stats信息，获取失败返回null
     */
    public static MemoryStats getMemoryStats(Context context) {
        MemoryStats stats = null;

        Debug.MemoryInfo memoryInfo = queryMemoryInfo(context);
        if (memoryInfo != null) {
            stats = new MemoryStats();
            // PSS values are in kilobytes, so shifting right by 10 divides by 1024: 204800 KB
            // becomes 200 MB.
            stats.totalPss = memoryInfo.getTotalPss() >> 10;

            stats.dalvikPss = memoryInfo.dalvikPss >> 10;
            if (stats.dalvikPss == 0) {
                // The fallback value is in bytes, so the shift is 20: 268435456 bytes becomes 256
                // MB.
                stats.dalvikPss = (int) Runtime.getRuntime().totalMemory() >> 20;
            }
            stats.nativePss = memoryInfo.nativePss >> 10;
            if (stats.nativePss == 0) {
                stats.nativePss = (int) Debug.getNativeHeapSize() >> 20;
            }
        }

        return stats;
    }

    private static Debug.MemoryInfo queryMemoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // From M onward the reading comes through ActivityManager for our own pid; older
                // versions fill a MemoryInfo directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int[] pids = {android.os.Process.myPid()};
                    Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
                    return memoryInfos != null ? memoryInfos[0] : null;
                }
                Debug.MemoryInfo meminfo = new Debug.MemoryInfo();
                try {
                    Debug.getMemoryInfo(meminfo);
                    // 首次读取结果为空时再读取一次
                    if (meminfo.getTotalPrivateDirty() == 0) {
                        Debug.getMemoryInfo(meminfo);
                    }
                } catch (Exception ex) {
                }
                return meminfo;
            }
        } catch (Exception e) {
        }
        // Reached when the activity service is missing or an exception is thrown.
        return null;
    }
}
