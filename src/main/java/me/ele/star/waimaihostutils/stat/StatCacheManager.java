/*
 * Buffers statistics records in a text file under the app's files directory, archives that file as
 * a gzip copy in a history subdirectory, and hands every archived file to HistoryUploader.
 * recordAsync appends on a new thread, and the append and any archive run under a lock on the
 * shared instance, so concurrent batches do not interleave inside the file. Archived names start
 * with retry count 0, which HistoryUploader then advances.
 */
package me.ele.star.waimaihostutils.stat;

import android.text.TextUtils;

import app.network.UserSession;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class StatCacheManager {
    public static final String STAT_FILE_NAME = "WMStat";
    public static final String FILE_EXT = ".dat";
    public static final String STAT_DIR = File.separator + "BaiduWM" + File.separator + "stat";
    /**
     * Threshold in bytes, 10240, for archiving batches recorded with background set.
     */
    public static final long MAX_CACHE_SIZE = 10 * 1024;// 10K

    public static StatCacheManager instance = new StatCacheManager();

    private StatCacheManager() {}

    public static StatCacheManager getInstance() {
        return instance;
    }

    /**
     * Starts a new thread per call, so the caller does not wait on file I/O.
     */
    public void recordAsync(final List<String> records, final boolean background) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                rotateIfOver(records, background);
            }
        }).start();
    }

    private void rotateIfOver(List<String> records, boolean background) {
        if (CommonUtils.isListEmpty(records)) {
            return;
        }

        synchronized (instance) {
            // With background false the threshold is 0 and a length is never negative, so every
            // foreground batch is archived and uploaded at once. With background true, a 9000-byte
            // file plus a 1500-byte batch reaches 10500 and triggers archiving.
            long max = background ? MAX_CACHE_SIZE : 0L;
            if (appendToFile(records) >= max) {
                archiveCurrentFile();
            }
        }
    }

    private void archiveCurrentFile() {
        try {
            // The _0 suffix is the retry count that HistoryUploader reads and increments.
            String name = System.currentTimeMillis() + "_0";// 三次重试机会
            String path = getHistoryDirPath() + File.separator + name + FILE_EXT;
            File source = new File(getCurrentFilePath());
            File dest = new File(path);
            FileUtil.gzipFile(source, dest);
            // Deleting the source makes the next append create a fresh file.
            source.delete();
            uploadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadHistory() {
        File dir = new File(getHistoryDirPath());
        if ((dir.exists()) && (dir.isDirectory())) {
            File[] files = dir.listFiles();
            HistoryUploader.getInstance().uploadFiles(files);
        }
    }

    public void uploadHistoryAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadHistory();
            }
        }).start();
    }

    /**
     * Each record is written with a trailing newline in append mode using FileWriter's platform
     * default charset. The result is the file's length afterwards, also after a write failure, and
     * 0 when no context gives a directory.
     */
    private long appendToFile(List<String> records) {
        long byteSize = 0;
        if (TextUtils.isEmpty(getStatDirPath())) {
            return byteSize;
        }

        File dir = new File(getStatDirPath());
        if ((!dir.exists()) || (!dir.isDirectory())) {
            dir.mkdirs();
        }

        File file = null;
        FileWriter fw = null;

        try {
            file = new File(getCurrentFilePath());
            if (!file.exists()) {
                file.createNewFile();
            }

            fw = new FileWriter(file, true);
            for (String record : records) {
                fw.write(record);
                fw.write("\n");
            }

            fw.flush();
            fw.close();
            byteSize = file != null ? file.length() : 0L;
        } catch (Exception e) {
            e.printStackTrace();

            byteSize = file != null ? file.length() : 0L;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return byteSize;
    }

    private String getCurrentFilePath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getStatDirPath()).append(File.separator).append(STAT_FILE_NAME).append(FILE_EXT);

        return buffer.toString();
    }

    private String getHistoryDirPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getStatDirPath()).append(File.separator).append("history");

        return buffer.toString();
    }

    /**
     * Empty when UserSession has no context; appendToFile checks for this and writes nothing.
     */
    private String getStatDirPath() {
        StringBuffer cacheDirPath = new StringBuffer();
        if (UserSession.getContext() != null) {
            cacheDirPath.append(UserSession.getContext().getFilesDir()).append(STAT_DIR);
        }

        return cacheDirPath.toString();
    }
}
