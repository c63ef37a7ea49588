/*
 * Small file helpers for deleting a file or a whole directory tree and for reading a file into a
 * String with a given charset or the platform default.
 */
package com.taobao.android.pissarro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class FileUtils {
    /**
     * 删除文件（文件夹）
     * @param file
     */
    public static void deleteFile(File file) {
        // Children are removed first because File.delete cannot remove a non-empty directory; the
        // results of delete are ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        file.delete();
    }

    /**
     * 删除文件（文件夹）
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        // A path that does not exist is a no-op.
        if (file.exists()) {
            deleteFile(file);
        }
    }

    public static String readFile(File file, String charset) {
        String resultString = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // available() only sets the builder's starting capacity; the loop still reads to the
            // end.
            StringBuilder stringBuilder = new StringBuilder(inputStream.available());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));


            char[] buffer = new char[2048];
            int len;
            // Appending only len chars keeps stale buffer content out of the result.
            while ((len = reader.read(buffer)) > 0) {
                stringBuilder.append(buffer, 0, len);
            }
            reader.close();
            resultString = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the raw stream here covers paths where the reader was never closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultString;
    }

    public static String readFile(File file) {
        // Uses the platform default charset.
        String charset = Charset.defaultCharset().name();
        return readFile(file, charset);
    }
}
