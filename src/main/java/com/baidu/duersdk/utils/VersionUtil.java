/*
 * Compares two dotted version strings part by part and returns -1, 0 or 1 as the first is lower
 * than, equal to or higher than the second.
 */
package com.baidu.duersdk.utils;

/**
 * 应用版本信息比较
 *
 */
public class VersionUtil {

    /**
     * Skips equal leading parts, compared as strings, then compares the first differing part as an
     * integer; e.g. 1.2.10 against 1.2.9 compares 10 with 9 and returns 1. A non-numeric differing
     * part throws NumberFormatException, and 1.2 against 1.2.0 returns -1.
     */
    public static int versionCompare(String versionLocal, String versionServer) {
        String[] versionLocalArray = versionLocal.split("\\.");
        String[] versionServerArray = versionServer.split("\\.");
        int local, server;
        int pos = 0;
        //依次比较版本号每一个位置大小
        while (pos < versionLocalArray.length && pos < versionServerArray.length
                && versionLocalArray[pos].equals(versionServerArray[pos])) {
            pos++;
        }
        if (pos < versionLocalArray.length && pos < versionServerArray.length) {
            local = Integer.valueOf(versionLocalArray[pos]);
            server = Integer.valueOf(versionServerArray[pos]);
            return Integer.signum(Integer.compare(local, server));
        }
        // all shared positions are equal: the version with more parts is greater
        return Integer.signum(versionLocalArray.length - versionServerArray.length);
    }
}
