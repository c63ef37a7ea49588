/*
 * Keeps a running log in push.dat under Config.LOG_PAHT through a lazily created singleton and
 * trims the file as it grows. saveLogFile creates the file on first use. Once the file is at least
 * 1 MiB, saveLogFile calls copyFile, which rewrites it to hold only the bytes past offset 512 KiB,
 * and then appends the new line. getProcessLogFile and deleteProcessLogFile read and clear the
 * same path. testCopyFile trims the same way but keeps the second half of whatever length the file
 * has.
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

public class LinkLogFileHelper {

    private static final String TAG = "WaimaiCacheFileHelper";
    private static LinkLogFileHelper mInstance;


    private LinkLogFileHelper() {

    }

    private LinkLogFileHelper(Context context) {
    }

    public synchronized static LinkLogFileHelper getInstance() {
        if (null == mInstance) {
            mInstance = new LinkLogFileHelper();
        }

        return mInstance;
    }

    public void saveLogFile(String log) {
        // When no base path is set, the call returns silently and nothing is logged.
        if(TextUtils.isEmpty(Config.LOG_PAHT)) return;
        FileWriter writer = null;
        try {
            File file = new File(Config.LOG_PAHT + "push.dat");
            if (!file.exists()) {
                file.createNewFile();
            }

            // 超过1MB时裁剪文件
            if (file.length() >= 1048576L) {
                // For example, a file of 1,048,576 bytes is cut to its last 524,288 bytes, so it
                // drops back to half the limit before this line is appended.
                File copyFile = copyFile(Config.LOG_PAHT + "push.dat");
                if (copyFile != null) {
                    file = new File(Config.LOG_PAHT + "push.dat");
                }
            }

            // Append mode keeps earlier lines. An exception anywhere in this method is logged at
            // verbose level and the line is lost.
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

        // This is created outside the try, so an open or seek failure is thrown to saveLogFile,
        // whose catch drops the line.
        RandomAccessFile mRandomAccessFile = new RandomAccessFile(path, "rw");
        long target = 524288L;
        mRandomAccessFile.seek(target);

        OutputStream out = null;
        File copyFile = new File(path + "_temp");
        try {
            out = new FileOutputStream(copyFile);
            byte[] buf = new byte[1024];
            int n;
            // Copies from the seek position to end of file, 1 KiB at a time, into path + "_temp".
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
            // The original is deleted first so the temp file can be renamed onto its path.
            source.delete();
            copyFile.renameTo(new File(path));
            return copyFile;
        } catch (Exception e) {
            Log.v(TAG, e.toString());
            return null;
        } finally {
            // Runs on both outcomes. Streams already closed above are closed again, which has no
            // effect on a closed stream.
            try {
                mRandomAccessFile.close();
            } catch (IOException e) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * 获取日志文件
     *
     * @return 日志文件
     */
    public File getProcessLogFile() {
        File file = new File(Config.LOG_PAHT + "push.dat");
        // Null means nothing has been logged yet, or the path is not a regular file.
        if (file != null && file.isFile() && file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    public void deleteProcessLogFile() {
        File file = new File(Config.LOG_PAHT + "push.dat");
        if (file != null && file.isFile() && file.exists()) {
            file.delete();
        }
    }


    /**
     * 拷贝文件，保留后面一半数据
     */
    public File testCopyFile(String path) throws Exception {

        RandomAccessFile mRandomAccessFile = new RandomAccessFile(path, "rw");
        // Half the current length, rounded down. A 7-byte file seeks to 3 and keeps its last 4
        // bytes, and a 2,000,000-byte file keeps its last 1,000,000.
        long target = mRandomAccessFile.length() / 2;
        mRandomAccessFile.seek(target);

        OutputStream out = null;
        File copyFile = new File(path + "_temp");
        try {
            out = new FileOutputStream(copyFile);
            byte[] buf = new byte[1024];
            int n;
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
            return null;
        } finally {
            try {
                mRandomAccessFile.close();
            } catch (IOException e) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
