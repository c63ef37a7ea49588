/*
 * Appends lines of error text to push_error.dat under Config.LOG_PAHT through a lazily created
 * singleton, skipping all work when that path is empty. Once the file reaches 1 MiB, saveLogFile
 * first calls copyFile to cut it down to the bytes past offset 512 KiB and then appends.
 * getErrorLogFile and deleteErrorLogFile use the same path, so callers can read or clear what was
 * written.
 */
package com.baidu.waimai.link.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.waimai.link.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class LinkErrorLogFileHelper {

    private static final String TAG = "LinkErrorLogFileHelper";
    private static LinkErrorLogFileHelper mInstance;


    private LinkErrorLogFileHelper() {

    }

    private LinkErrorLogFileHelper(Context context) {
    }

    public synchronized static LinkErrorLogFileHelper getInstance() {
        if (null == mInstance) {
            mInstance = new LinkErrorLogFileHelper();
        }

        return mInstance;
    }

    public void saveLogFile(String log) {
        if (TextUtils.isEmpty(Config.LOG_PAHT)) return;
        FileWriter writer = null;
        try {
            File file = new File(Config.LOG_PAHT + "push_error.dat");
            if (!file.exists()) {
                file.createNewFile();
            }

            // 超过1MB时裁剪文件
            if (file.length() >= 1048576L) {
                // For example, a 1,100,000-byte file is replaced by its last 575,712 bytes
                // (everything from offset 524,288 on), and then the new line is appended.
                File copyFile = copyFile(Config.LOG_PAHT + "push_error.dat");
                if (copyFile != null) {
                    // The returned File only signals success: the log is reopened by its original
                    // path, which copyFile has refilled through the rename.
                    file = new File(Config.LOG_PAHT + "push_error.dat");
                }
            }

            writer = new FileWriter(file, true);
            writer.write(log);
            writer.write("\n");
            writer.flush();
            writer.close();
        } catch (Exception e) {
            Log.v(TAG, e.toString());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 拷贝文件，保留512KB之后的数据
     *
     * @param path 文件路径
     * @return 拷贝文件
     * @throws Exception Exception
     */
    public File copyFile(String path) throws Exception {
        // This is opened before the try, so a failure to open or seek goes to saveLogFile's catch
        // instead of returning null.
        RandomAccessFile mRandomAccessFile = new RandomAccessFile(path, "rw");
        long target = 524288L;
        mRandomAccessFile.seek(target);

        OutputStream out = null;
        File copyFile = new File(path + "_temp");
        try {
            out = new FileOutputStream(copyFile);
            byte[] buf = new byte[1024];
            int n;
            // Copies from the seek position to end of file in 1 KiB chunks. On a file shorter than
            // 512 KiB the first read returns -1 and the copy is empty.
            while ((n = mRandomAccessFile.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            if (mRandomAccessFile != null) {
                mRandomAccessFile.close();
            }

            if (out != null) {
                out.close();
            }
            File source = new File(path);
            source.delete();
            copyFile.renameTo(new File(path));
            return copyFile;
        } catch (Exception e) {
            Log.v(TAG, e.toString());
            try {
                mRandomAccessFile.close();
            } catch (IOException ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // After a copy failure both streams are closed, and null makes saveLogFile append to
            // the untrimmed file.
            return null;
        }
    }


    /**
     * 获取日志文件
     *
     * @return 日志文件
     */
    public File getErrorLogFile() {
        File file = new File(Config.LOG_PAHT + "push_error.dat");
        // Returns null when nothing has been logged yet or when the path names a directory.
        if (file != null && file.isFile() && file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    public void deleteErrorLogFile() {
        File file = new File(Config.LOG_PAHT + "push_error.dat");
        if (file != null && file.isFile() && file.exists()) {
            file.delete();
        }
    }


}
