package com.taobao.windmill.api.basic.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Media Files categories, include Video and Audio
 */

public class MediaFiles {

    public static final String TAOBAO_FOLDER = "/Taobao/";

    public static String VIDEO_SUFFIX = ".mp4";

    public static String AUDIO_SUFFIX = ".aac";

    public MediaFiles() {
    }

    // return the app folder path, or null if external storage is not mounted
    public static String getTaobaoDir(Context context) {

        // Returns null and shows a toast when external storage is not mounted. Toast needs a
        // thread with a Looper.
        String state = Environment.getExternalStorageState();
        String mediaFolderPath = null;
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(context, "请查看您的SD卡是否存在！",
                    Toast.LENGTH_SHORT).show();
        } else {

            File rootDir = Environment.getExternalStorageDirectory();
            File taobaoDir = new File(rootDir.toString() + TAOBAO_FOLDER);

            if (!taobaoDir.exists()) {
                // mkdir creates only the last folder, and the path is returned whatever its
                // result.
                taobaoDir.mkdir();
            }

            mediaFolderPath = rootDir.toString() + TAOBAO_FOLDER;
        }
        return mediaFolderPath;
    }

    /**
     * createFileName is used to create video and audio file.
     *
     * @param mediaSuffix File's suffix
     */
    public static String createFileName(String mediaSuffix) {

        // Uses local time to the second, so two calls in one second with the same suffix give the
        // same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = format.format(new Date());
        return "TB_" + date + mediaSuffix;
    }
}
