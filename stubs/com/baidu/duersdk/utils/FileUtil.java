/*
 * Appends text as UTF-8 to a file, creating missing parent folders first.
 */
package com.baidu.duersdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the voice SDK's file helpers (com.baidu.duersdk.utils), which no registry serves.
 */
public final class FileUtil {
    public static void appendStrToFile(String path, String text) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file, true);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
