/*
 * Resolves the distribution channel string once per process and keeps it in a static cache. The
 * first lookup reads the first line of a file named "channel" in the app data directory. When that
 * file is absent, the bundled asset of the same name is copied there and its first line is used,
 * so later starts read the copy. getInstance must run before getChannel, because the constructor
 * sets baseDir, on which every file path depends. The default-channel and custom-channel checks
 * compare the resolved value against fixed channel codes.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChannelManager {

    /** 缓存base目录 */
    public static String baseDir;

    /** 保存的渠道号名称 */
    public static final String CHANNEL_FILE_NAME = "channel";

    /** 默认渠道号 */
    public static final String DEFAULT_CHANNEL = "1316a";

    /**
     * Holds the trimmed channel after the first getChannel call; it is reset to null only when the
     * singleton is first created.
     */
    public static String cachedChannel = null;

    public static ChannelManager instance;

    /**
     * Channels that isCustomChannel treats as not custom; the comparison ignores case.
     */
    public static final String[] EXCLUDED_CHANNELS = {
            "1316a",
            "1087h",
            "124p",
            "875c",
    };

    public Context context;

    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed on
     * later calls is not used.
     */
    public static synchronized ChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelManager(context);
            cachedChannel = null;
        }
        return instance;
    }

    private ChannelManager(Context context) {
        // Appends a trailing slash to dataDir so that file names can be added directly.
        baseDir = context.getApplicationInfo().dataDir + "/";
        this.context = context;
    }

    /**
     * 读取channel
     *
     * @return 渠道号
     */
    public String getChannel() {
        if (cachedChannel != null) {
            return cachedChannel;
        }

        // Prefers the saved copy and reads the assets only while that copy does not exist.
        File file = new File(baseDir + CHANNEL_FILE_NAME);
        if (file.exists()) {
            cachedChannel = readSavedChannel().trim();
        } else {
            cachedChannel = readAssetChannel().trim();
        }
        return cachedChannel;
    }

    /** 读取assets里面的channel文件 */
    private String readAssetChannel() {
        String channel = "";
        try (InputStream is = context.getAssets().open(CHANNEL_FILE_NAME)) {

            // Reads the whole asset into a buffer sized by available(), writes it out as the saved
            // copy, then rewinds the asset stream to parse its first line.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            File file = new File(baseDir + CHANNEL_FILE_NAME);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(buffer);
            }
            is.reset();
            channel = readFirstLine(is);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return channel;
    }

    /** 读取缓存的channel文件 */
    private String readSavedChannel() {
        // A null value marks a failed read; the fallback below also rewrites the saved copy from
        // the asset.
        String channel = null;
        File file = new File(baseDir + CHANNEL_FILE_NAME);
        try (InputStream is = new FileInputStream(file)) {
            channel = readFirstLine(is);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (channel == null) {
            // 读取失败时回退到assets中的channel文件
            channel = readAssetChannel();
        }
        return channel;
    }

    /** 读取文件第一行 */
    private String readFirstLine(InputStream is) throws IOException {
        BomDetectingReader reader = new BomDetectingReader(is, "utf-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        return bufferedReader.readLine().toString();
    }

    /**
     * 是否默认渠道
     */
    public boolean isDefaultChannel() {
        return TextUtils.equals(getChannel(), DEFAULT_CHANNEL);
    }

    /**
     * 是否自定义渠道
     */
    public boolean isCustomChannel() {
        // Starts as true, so any channel missing from EXCLUDED_CHANNELS counts as custom,
        // including a null one; for example, "1087H" matches "1087h" and gives false.
        boolean isCustomUpdate = true;
        String channel = getChannel();
        if (channel != null) {
            for (String aChannel : EXCLUDED_CHANNELS) {
                if (aChannel.equalsIgnoreCase(channel)) {
                    isCustomUpdate = false;
                    break;
                }
            }
        }
        return isCustomUpdate;
    }

}
