/*
 * Reads and writes whole files as UTF-8 text for the config cache. writeTo replaces the file's
 * content and reports success as a boolean, while readContent drains a stream in 1 KB chunks into
 * memory, returns an empty string on I/O failure and closes the stream either way.
 */
package me.ele.eriskconfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    public static boolean writeTo(String content, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // FileOutputStream truncates an existing file, so a write that fails midway can leave
            // it partial; Config.cacheConfigs keeps a backup for that case.
            fos.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readContent(File file) {
        String result = "";
        try {
            // A missing file yields the empty string, the same result as an empty file.
            result = readContent(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String readContent(InputStream inputStream) {
        if (inputStream == null) return "";
        String result = "";

        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            int len = -1;
            // read returns -1 at end of stream; a 0-byte read simply loops again.
            while ((len = inputStream.read(buf)) >= 0) {
                baos.write(buf, 0, len);
            }
            // Decoding happens once over all collected bytes, so a multi-byte character split
            // across two 1 KB chunks is still decoded correctly.
            result = baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream passed in is closed here even after an error, so callers must not
                // reuse it.
                inputStream.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
