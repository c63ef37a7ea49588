/*
 * Keeps stat lines on disk and starts their upload. Each batch is appended on its own new thread
 * to WMStat.dat, in a stat directory on external storage when it is mounted and in the app's files
 * directory otherwise. Once the file reaches the limit for that call, it is gzip-copied into
 * history under a millisecond-timestamp name, deleted, and every entry in history is handed to
 * StatUploadManager. The lock on the singleton keeps appends and moves by different threads from
 * overlapping.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 本地统计管理器，主要处理对本地文件的操作
 *
 */
public class StatFileManager {
    private static final String STAT_FILE_NAME = "WMStat";
    public static final String STAT_FILE_SUFFIX = ".dat";
    private static StatFileManager fileManager = new StatFileManager();
    private static final String STAT_ROOT_DIR = File.separator + "BaiduWM" + File.separator + "stat";
    /**
     * 10 * 1024 = 10240 bytes; a size-checked write moves the file once it holds at least this
     * much.
     */
    private static final long STAT_FILE_MAX_SIZE = 10 * 1024l;

    private StatFileManager() {
    }

    public static StatFileManager getInstance() {
        return fileManager;
    }

    /**
     * 写入本地文件
     *
     * @param stats
     * @param flush     是否在文件达到大小上限时才上传
     */
    public void writeStatListInThread(final List<String> stats, final boolean flush) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeStatList(stats, flush);
            }
        }).start();
    }

    private void writeStatList(List<String> stats, boolean flush) {
        if (!WMUtils.isListEmpty(stats)) {
            synchronized (fileManager) {
                // A size-checked call uses 10240 bytes and an unchecked one uses 0. Since any
                // length is at least 0, the file is moved and uploaded after every unchecked
                // write, so a 3000-byte file moves only in the unchecked case.
                long fileMaxLimit = flush ? STAT_FILE_MAX_SIZE : 0;
                long fileSize = saveStatistics(stats);
                if (fileSize >= fileMaxLimit) {
                    moveToHistoryAndUpload();
                }
            }
        }
    }

    /**
     * 将当前文件copy到历史文件夹下
     */
    private void moveToHistoryAndUpload() {
        try {
            long moveTime = System.currentTimeMillis();
            StringBuffer stringBuffer = new StringBuffer();
            // A move at millis 123456 names the copy history/123456_0.dat.
            stringBuffer.append(moveTime).append("_0");
            String historyPath = getStatHistoryDir() + File.separator + stringBuffer.toString() + STAT_FILE_SUFFIX;
            File file = new File(getStatFilePath());
            FileUtil.copyFileAndGzip(file, new File(historyPath));
            // Deleting after the copy makes the next append start a new WMStat.dat; if the copy
            // throws, the catch skips both the delete and the upload.
            file.delete();
            startUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始上传操作
     */
    private void startUpload() {
        File historyDir = new File(getStatHistoryDir());
        if (historyDir.exists() && historyDir.isDirectory()) {
            File[] subDirs = historyDir.listFiles();
            // Hands over every entry in history, not only the file just moved, so earlier files
            // still there are passed again.
            StatUploadManager.getInstance().uploadStatFiles(subDirs);
        }
    }

    /**
     * Uploads pending history files without writing anything; unlike writeStatList, it runs
     * without the singleton lock.
     */
    public void startUploadInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startUpload();
            }
        }).start();
    }

    /**
     * 存列表
     *
     * @param stats
     * @return
     */
    private long saveStatistics(List<String> stats) {
        FileWriter writer = null;
        File file = null;
        if (!TextUtils.isEmpty(getStatDir())) {
            File fileTemp = new File(getStatDir());
            if (!fileTemp.exists() || !fileTemp.isDirectory()) {
                fileTemp.mkdirs();
            }
            try {
                file = new File(getStatFilePath());
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opened in append mode, so each batch adds one line per stat after the earlier
                // ones.
                writer = new FileWriter(file, true);
                for (String item : stats) {
                    writer.write(item);
                    writer.write("\n");
                }
                writer.flush();
                writer.close();
                long fileSize = 0l;
                if (file != null) {
                    fileSize = file.length();
                }
                return fileSize;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached after a failed write or when no directory path is available. It returns the
        // current file length, or 0 when file was never assigned.
        long fileSize = 0l;
        if (file != null) {
            fileSize = file.length();
        }
        return fileSize;
    }

    private String getStatFilePath() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getStatDir()).append(File.separator).append(STAT_FILE_NAME).append(STAT_FILE_SUFFIX);
        return stringBuffer.toString();
    }

    private String getStatHistoryDir() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getStatDir()).append(File.separator).append("history");
        return stringBuffer.toString();
    }

    private String getStatDir() {
        StringBuffer stringBuffer = new StringBuffer();
        // The directory is chosen anew on every call, so the storage state at that moment decides
        // where each write and move goes.
        if (isExternalStorageWritable()) {
            stringBuffer.append(Environment.getExternalStorageDirectory()).append(STAT_ROOT_DIR);
        } else {
            stringBuffer.append(HostBridge.getApplicationContext().getFilesDir()).append(STAT_ROOT_DIR);
        }
        return stringBuffer.toString();
    }

    /* Checks if external storage is available for read and write */
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
