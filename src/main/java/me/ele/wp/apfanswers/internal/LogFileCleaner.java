/*
 * Keeps only the newest log files in the cache log directory and later reports how many it
 * removed. ApmLogger.init calls cleanup before opening the log and reportRemoved after.
 * reportRemoved depends on the count that trimming sets.
 */
package me.ele.wp.apfanswers.internal;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.ele.wp.apfanswers.ApfAnswers;

class LogFileCleaner {

    /**
     * Stays -1 until a trim happens; reportRemoved skips any value not above 0.
     */
    private int removedCount = -1;

    void cleanup(Application application) {
        trimOldFiles(application);
    }

    void reportRemoved(Application application) {
        if (removedCount > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", "apfans_local_exceed");
            params.put("value", removedCount);
            ApfAnswers.getInstance().record("timing", params);
        }
    }

    // 只保留最新的 maxLocalCount 个日志文件，其余删除
    private void trimOldFiles(Application application) {
        String logPath = application.getCacheDir().toString() + "/apfanswers";
        File logPathDir = new File(logPath);
        if (!logPathDir.exists()) {
            return;
        }
        File[] files = logPathDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            // Only names starting with an underscore count as log files; other files are neither
            // counted nor deleted.
            if (file.getName().startsWith("_")) {
                list.add(file);
            }
        }
        if (list.size() <= SdkConfig.maxLocalCount) {
            return;
        }
        File[] fileArray = new File[list.size()];
        list.toArray(fileArray);

        // Orders files by lastModified, newest first; equal times compare as 0.
        Arrays.sort(fileArray, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFiles((File) lhs, (File) rhs);
            }

            public int compareFiles(File lhs, File rhs) {
                long diff = lhs.lastModified() - rhs.lastModified();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        // Example: with 13 log files and maxLocalCount 10, indexes 10 to 12 (the three oldest) are
        // deleted and removedCount becomes 3. delete results are not checked, so the count is of
        // files chosen for deletion.
        for (int i = SdkConfig.maxLocalCount; i < fileArray.length; ++i) {
            fileArray[i].delete();
        }
        removedCount = fileArray.length - SdkConfig.maxLocalCount;
    }
}
