/*
 * Records the milliseconds between named checkpoints of one operation and reports them, along with
 * free-form string properties, either to Logcat or as a Markdown section appended to a file in the
 * app's external cache. The constructor sets both the start time and the last-checkpoint time, so
 * each addTimingPoint measures from the previous point or from construction. dumpLog recomputes
 * totalTime on every call, while dumpToFile and getTotalTime set it only while it is still zero or
 * below, so they reuse whichever total was stored first.
 */
package app.network;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimingLogger {
    private String tag;

    /**
     * One of the android.util.Log priority constants; printLog calls the matching Log method and
     * falls back to debug for any other value.
     */
    private int logLevel;

    //log list
    private List<Pair<String, Long>> logEntries = new CopyOnWriteArrayList<>();

    /**
     * Subdirectory of the external cache dir that holds the log file.
     */
    private static final String LOGGER_DIR_NAME = "wml.timing.logger";

    private static final String LOG_FILE_NAME = "timing.log";

    //property map
    private Map<String, String> properties = new ConcurrentHashMap<>();

    //start time
    private long startTime = 0;

    //total time
    private long totalTime = 0;

    //last timestamp
    private long lastTimestamp;

    public TimingLogger(int logLevel, String tag) {
        this.logLevel = logLevel;
        this.tag = tag;
        lastTimestamp = startTime = System.currentTimeMillis();
    }

    public void putProperty(String key, String value) {
        this.properties.put(key, value);
    }

    public void putProperties(Map<String, String> properties) {
        this.properties.putAll(properties);
    }

    /**
     * Cost is the gap since the previous point or since construction: constructed at 1000, a point
     * "a" at 1250 stores 250, then "b" at 1400 stores 150.
     */
    public void addTimingPoint(String pointName) {
        long cost = System.currentTimeMillis() - lastTimestamp;
        lastTimestamp = System.currentTimeMillis();
        logEntries.add(new Pair<>(pointName, cost));
    }

    /**
     * Prints a start marker, one "name:cost" line per point in insertion order, then an end marker
     * carrying the total; any exception is logged at error level instead of thrown.
     */
    public void dumpLog() {
        try {
            totalTime = System.currentTimeMillis() - startTime;

            printLog("WMLTimingLogger start");
            if (!logEntries.isEmpty()) {
                for (Pair<String, Long> logEntry : logEntries) {
                    printLog(logEntry.first + ":" + logEntry.second);
                }
            }
            printLog("WMLTimingLogger end:" + totalTime);
        } catch (Exception e) {
            Log.e(tag, "WMLTimingLogger dumpLog error", e);
        }
    }

    public void dumpToFile(Context context) {
        try {
            // Keeps a total already set by dumpLog or getTotalTime, so the file shows the same
            // total as the earlier output.
            if (totalTime <= 0) {
                totalTime = System.currentTimeMillis() - startTime;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Starts a level-two heading with the tag; each table row has the form "| a | 250| "
            // followed by a newline.
            stringBuilder.append("## ").append(tag).append(" ").append("\n").append(" ").append("\n");
            if (!properties.isEmpty()) {
                stringBuilder.append("### properties").append(" ").append("\n").append(" ").append("\n");
                stringBuilder.append("| name | value |").append(" ").append("\n");
                stringBuilder.append("|:-:|:-:|").append(" ").append("\n");
                // Row order follows the ConcurrentHashMap's iteration order, not the order in
                // which properties were put.
                for (String key : properties.keySet()) {
                    stringBuilder.append("| ").append(key).append(" | ").append(properties.get(key)).append("|")
                        .append(" ").append("\n");
                }
                stringBuilder.append("\n");
            }
            if (!logEntries.isEmpty()) {
                stringBuilder.append("### log content").append(" ").append("\n").append(" ").append("\n");
                stringBuilder.append("| name | cost(ms) |").append(" ").append("\n");
                stringBuilder.append("|:-:|:-:|").append(" ").append("\n");
                for (Pair<String, Long> logEntry : logEntries) {
                    stringBuilder.append("| ").append(logEntry.first).append(" | ").append(logEntry.second)
                        .append("|")
                        .append(" ").append("\n");
                }
            }
            // The total row is always written, even with no points, and has no header of its own,
            // so with no entries it follows the properties table directly.
            stringBuilder.append("| total").append(" | ").append(totalTime).append("|")
                .append(" ").append("\n");
            stringBuilder.append("\n").append(" ").append("\n");
            File file = getLogFile(context);
            // An existing file that can't be written is skipped with an error log; a missing file
            // is created by the append-mode stream in writeToFile.
            if (file.exists()) {
                if (file.canWrite()) {
                    writeToFile(file, stringBuilder.toString());
                } else {
                    Log.e(tag, "WMLTimingLogger dumpToFile error");
                }
            } else {
                //create new file
                writeToFile(file, stringBuilder.toString());
            }

        } catch (Exception e) {
            Log.e(tag, "WMLTimingLogger dumpToFile error", e);
        }
    }

    /**
     * Returns the live list, so changes made by callers show up in later dumps.
     */
    public List<Pair<String, Long>> getLogEntries() {
        return logEntries;
    }

    /**
     * Without an earlier dump, the first call fixes the total, and later calls return that value
     * even after more points are added.
     */
    public long getTotalTime() {
        if (totalTime <= 0) {
            totalTime = System.currentTimeMillis() - startTime;
        }

        return totalTime;
    }

    /**
     * Returns the live map, so changes made by callers show up in later dumps.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    private void printLog(String log) {
        switch (logLevel) {
            case Log.VERBOSE:
                Log.v(tag, log);
                break;
            case Log.DEBUG:
                Log.d(tag, log);
                break;
            case Log.INFO:
                Log.i(tag, log);
                break;
            case Log.WARN:
                Log.w(tag, log);
                break;
            case Log.ERROR:
                Log.e(tag, log);
                break;
            default:
                Log.d(tag, log);
                break;
        }
    }

    private File getLogFile(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; the resulting
        // exception is caught in dumpToFile.
        String dirPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + LOGGER_DIR_NAME;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = dirPath + File.separator + LOG_FILE_NAME;
        return new File(filePath);
    }

    /**
     * Append mode makes each dump add a new section after earlier ones, and getBytes uses the
     * platform default charset.
     */
    private String writeToFile(File file, String content) {
        FileOutputStream fos = null;
        BufferedOutputStream bos;
        try {
            fos = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fos);
            bos.write(content.getBytes());
            bos.flush();
            bos.close();
        } catch (Exception e) {
            Log.e("WMLTimingLogger", "writeString2LocalFile", e);
        } finally {
            // Closing bos already closes fos; this second close covers the case where the write
            // failed before bos.close ran.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.e("WMLTimingLogger", "writeString2LocalFile", e);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
