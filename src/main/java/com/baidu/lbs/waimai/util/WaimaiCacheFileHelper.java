/*
 * Stores and restores one serializable object per file in the application's cache directory using
 * Java serialization. Callers take the shared instance from getInstance, then use saveCache and
 * loadCache with the same file name. Any failure is swallowed, so a load then returns null.
 */
package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.util.Log;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 使用本地文件缓存数据
 *
 */
public class WaimaiCacheFileHelper {

    public static final String SHOPFILTER = "shopfilter.dat";

    public static WaimaiCacheFileHelper mInstance;
    public static final String TAG = "WaimaiCacheFileHelper";

    private WaimaiCacheFileHelper() {

    }

    private WaimaiCacheFileHelper(Context context) {

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized WaimaiCacheFileHelper getInstance() {
        if (mInstance == null) {
            mInstance = new WaimaiCacheFileHelper();
        }
        return mInstance;
    }

    public void saveCache(String fileName, Object cachObj) {
        File cacheFile = new File(WaimaiApplicationLike.getInstance().getCacheDir(), fileName);
        FileOutputStream fileout = null;
        ObjectOutputStream outObj = null;

        try {
            // Passing false truncates an existing file, so each save replaces the previous object
            // instead of appending.
            fileout = new FileOutputStream(cacheFile, false);
            outObj = new ObjectOutputStream(fileout);
            outObj.writeObject(cachObj);
            outObj.flush();
            outObj.close();
            fileout.close();
        } catch (Exception e) {
            // Failures, such as a non-serializable object, are only logged at verbose level and
            // the caller gets no signal.
            Log.v(TAG, e.toString());
        } finally {
            // Releases the streams when an exception skipped the closes in the try block.
            try {
                if (outObj != null) {
                    outObj.close();
                }
                if (fileout != null) {
                    fileout.close();
                }
            } catch (IOException ioe) {
            }
        }
    }

    public Object loadCache(String fileName) {
        Object cacheObj = null;
        Object readObj = null;
        File cacheFile = new File(WaimaiApplicationLike.getInstance().getCacheDir(), fileName);

        // A missing file gives null, the same result as a failed read, so callers can't tell these
        // cases apart.
        if (cacheFile.exists()) {
            ObjectInputStream inObj = null;
            FileInputStream filein = null;
            try {
                filein = new FileInputStream(cacheFile);
                inObj = new ObjectInputStream(filein);
                readObj = inObj.readObject();
                inObj.close();
                filein.close();
                // Set only after both closes succeed, so a failed close also yields null.
                cacheObj = readObj;
            } catch (Exception e) {

            } finally {
                try {
                    if (inObj != null) {
                        inObj.close();
                    }
                    if (filein != null) {
                        filein.close();
                    }
                } catch (IOException ioe) {
                }
            }
        }

        return cacheObj;
    }

    public void checkCacheFile() {

    }
}
