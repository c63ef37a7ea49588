/*
 * Writes debug log lines from this process into per-day files under the app's taco directory, and
 * gathers those files for upload. Lines go first, through one background thread, into a pending
 * file named after the process and the day. The pending file is appended to a matching ".log" file
 * every few minutes, when logs are collected, and at class load. Each append and merge holds a
 * FileLocker lock on the pending file, so processes that share the directory do not interleave.
 * Class load also trims the directory to the eight newest ".log" files.
 */
package app.network;

import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.foundation.Application;

public class TacoLog {

    private static final String TAG = "TACO";
    private static LogManager logger;
    /**
     * Only gates writeLine. Loggers are still created while it is false, but their records are
     * dropped.
     */
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean debugEnabled) {
        TacoLog.debugEnabled = debugEnabled;
    }

    private static final String LOG_SUFFIX = ".log";

    private static long lastFlushTime = 0;

    /**
     * Used only inside writeLine's task, which always runs on the single executor thread, so it is
     * not locked.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss : ");

    /**
     * Locked in dateSuffix because it is reached both from executor tasks and from collectLogs on
     * the caller's thread.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy_MM_dd");

    /**
     * A single thread keeps queued writes in order and confines lastFlushTime and timeFormat to
     * one thread.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Dots become underscores and colons become '#', so the names stay within the [\w#] pattern
     * that listAllFiles accepts.
     */
    private static String processName = AppProcessUtil.processName(Application.getApplicationContext()).replaceAll("\\.", "_").replaceAll(":", "#");

    private static int pid = Process.myPid();

    static {
        // Queued before any line can be, so recovery and trimming run ahead of this process's
        // first write.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    recoverLogs();
                    // trim expired logs
                    trimOldLogs();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    private static void trimOldLogs() {
        List<File> oldFiles = TacoLog.listLogFiles();
        int expiredThreshold = 8;
        if (oldFiles.size() >= expiredThreshold) {
            // Sorted in descending order of the yyyy_MM_dd date in the name. Names
            // without a date compare as 0.
            Collections.sort(oldFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return compareFiles(file1, file2);
                }

                int dateHash(String name) {
                    Pattern datePattern = Pattern.compile("\\d{4}_\\d{2}_\\d{2}");
                    Matcher m = datePattern.matcher(name);
                    if (m.find()) {
                        return Integer.parseInt(m.group().replace("_", ""));
                    } else {
                        return 0;
                    }
                }

                public int compareFiles(File file1, File file2) {
                    return dateHash(file2.getName()) - dateHash(file1.getName());
                }
            });

            // Counts down from the end so the lower indexes stay valid. With 10 files, indexes 9
            // and 8 are deleted and the eight newest remain.
            for (int i = oldFiles.size() - 1; i >= expiredThreshold; i--) {
                oldFiles.get(i).delete();
            }
        }
    }

    private static void recoverLogs() {
        List<File> logs = listAllFiles();
        for (File file : logs) {
            // Only non-".log" files whose path starts with this process's prefix are merged, and
            // that prefix also covers its "#pushservice" file.
            if (file.getAbsolutePath().startsWith(logDirectory() + processName) && !file.getName().endsWith(LOG_SUFFIX)) {
                mergeIntoLog(file);
            }
        }
    }

    /**
     * The lock file is held while appending. The source file is deleted before the lock is
     * released.
     */
    private static void mergeIntoLog(File file) {
        FileLocker fileLocker = new FileLocker(file);
        fileLocker.acquire();
        // The target keeps the pending name plus ".log", so each process and day has one readable
        // file.
        IoUtils.appendFile(new File(file.getParent(), file.getName() + LOG_SUFFIX), file);
        file.delete();
        fileLocker.release();
    }

    public static void setLogger(LogManager logger) {
        TacoLog.logger = logger;
    }

    private static void writeLine(final String line) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A merge happens only when a line arrives more than three minutes after the last
                // merge or after the first write. So during quiet periods the lines stay in the
                // pending file.
                if (lastFlushTime == 0) {
                    lastFlushTime = System.currentTimeMillis();
                }

                final long flushTimeout = 3 * 60 * 1000l;
                if (System.currentTimeMillis() - lastFlushTime > flushTimeout) {
                    mergeIntoLog(currentLogFile());
                    lastFlushTime = System.currentTimeMillis();
                }

                final File currentLog = currentLogFile();

                // Locking the same pending file that mergeIntoLog locks keeps a merge in another
                // process from deleting the file in the middle of an append.
                FileLocker fileLocker = new FileLocker(currentLog);
                fileLocker.acquire();
                // Each line is the time, the pid, a colon and then the text, ending in a newline.
                IoUtils.appendText(currentLog, timeFormat.format(new Date()) + pid + ":" + line + "\n");
                fileLocker.release();
            }
        });
    }

    private static File currentLogFile() {
        File file = new File(currentLogPath());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    private static String currentLogPath() {
        // Directory plus process name plus day, with no extension, which is the pending file and
        // not the ".log" one.
        return logDirectory() + processName + dateSuffix();
    }

    private static File pushServiceLogFile() {
        // Shares the process prefix, so recoverLogs merges this file too.
        File file = new File(logDirectory() + processName + "#pushservice" + dateSuffix());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    private static String dateSuffix() {
        synchronized (dayFormat) {
            return dayFormat.format(new Date());
        }
    }

    private static String logDirectory() {
        File externalCacheDir = Application.getApplicationContext().getExternalFilesDir("taco");
        // Falls back to a taco folder on shared storage when the app's external files dir is
        // unavailable. Both paths end in '/', so file names can be appended directly.
        return externalCacheDir != null ? externalCacheDir.getAbsolutePath() + "/" : Environment
                .getExternalStorageDirectory() + "/taco/";
    }

    public static List<File> listLogFiles() {
        List<File> logs = listAllFiles();
        // Walks backwards so that removals do not shift the entries not yet visited.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (!logs.get(i).getName().endsWith(LOG_SUFFIX)) {
                logs.remove(i);
            }
        }
        return logs;
    }

    private static List<File> listAllFiles() {
        File dir = new File(logDirectory());
        List<File> logs = new ArrayList<>();
        if (dir.isDirectory() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                // Names made of word characters and '#', with an optional ".log", are kept.
                // Leftover ".lock" files are deleted on every listing, and anything else is
                // ignored.
                if (file.getName().matches("[\\w#]+(\\.log)?")) {
                    logs.add(file);
                } else if (FileLocker.isLockFile(file.getName())) {
                    file.delete();
                }
            }
        }
        return logs;
    }

    public static List<File> collectLogs() {
        // Processes other than the main one get an empty list and merge nothing.
        if (!AppProcessUtil.isMainProcess(Application.getApplicationContext())) {
            return Collections.emptyList();
        }
        // Merges today's pending files for this process and its push service first, so the
        // returned ".log" files hold every line already written to disk.
        prepareDirectories();
        List<File> logs = new ArrayList<>();
        for (File file : listAllFiles()) {
            // 只取可读日志文件，去掉未完成的文本文件
            if (file.getName().endsWith(LOG_SUFFIX)) {
                logs.add(file);
            }
        }
        return logs;
    }

    private static void prepareDirectories() {
        mergeIntoLog(currentLogFile());
        mergeIntoLog(pushServiceLogFile());
    }

    public static void clearLogs() {
        // Deletes only the ".log" files that collectLogs returns after its merge, so it does
        // nothing outside the main process.
        List<File> logs = collectLogs();
        for (File file : logs) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    public static Logger getLogger(Class clazz) {
        return createLogger().getLogger(clazz);
    }

    public static Logger getNamedLogger(String name) {
        return createLogger().getLogger(name);
    }

    private static LogManager createLogger() {
        // Built on the first getLogger or getNamedLogger call, unless setLogger has already
        // supplied one.
        if (logger == null) {
            logger = new LogManager.Builder().setLevel(0).setFactory(new PrefixedLoggerFactory(TAG) {
                @Override
                public Logger create(String name) {
                    Logger logger = super.create(name);
                    logger.addAppender(new LogAppender() {
                        @Override
                        public void append(LogRecord record) {
                            // Only levels 3, 6 and 7 are written to the file by this appender, and
                            // other levels are ignored here.
                            switch (record.level) {
                                case 3:
                                case 6:
                                case 7:
                                    if (debugEnabled) {
                                        TacoLog.writeLine(record.tag + " " + record.message);
                                    }
                                    break;
                            }
                        }
                    });
                    return logger;
                }
            }).build();
        }
        return logger;
    }
}
