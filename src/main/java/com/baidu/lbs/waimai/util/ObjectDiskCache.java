/*
 * A lazily created singleton, plus a static reader that deserializes one Java object from a named
 * file in the application's cache directory. readCachedObject does not need the instance: it opens
 * the file with an ObjectInputStream and reads a single object. It returns null when the file is
 * absent or when opening or deserializing fails.
 */
package com.baidu.lbs.waimai.util;

import com.baidu.lbs.waimai.WaimaiApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public final class ObjectDiskCache {

    private ObjectDiskCache() {
    }

    private static ObjectDiskCache instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ObjectDiskCache getInstance() {
        if (instance == null) {
            instance = new ObjectDiskCache();
        }
        return instance;
    }

    public static Object readCachedObject(String fileName) {
        Object result = null;
        File file = new File(WaimaiApplication.getInstance().getCacheDir(), fileName);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream ois = null;
            try {
                fileInputStream = new FileInputStream(file);
                ois = new ObjectInputStream(fileInputStream);
                Object object = ois.readObject();
                ois.close();
                fileInputStream.close();
                result = object;
            } catch (Exception e) {
                // do nothing
            } finally {
                // Closing again in finally releases the streams when readObject throws. Errors
                // from this second close are ignored.
                try {
                    if (ois != null) {
                        ois.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException ie) {
                    // do nothing
                }
            }
        }
        return result;
    }
}
