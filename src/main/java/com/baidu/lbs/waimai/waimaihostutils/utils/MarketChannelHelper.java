/*
 * Works out the app's market channel ID once per process and answers two feature checks based on
 * it. getChannelID reads the first line of a "channel" file in the app's data directory. If that
 * file is absent, it copies the bundled "channel" asset there and parses the asset, so later reads
 * take the local path. The trimmed result is cached in a static field that both checks reuse.
 * getInstance must run first, because its constructor sets the static path that the readers depend
 * on.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.ele.star.waimaihostutils.utils.BomDetectingReader;

public class MarketChannelHelper {

    /**
     * The one channel for which showMarketSplash returns true; the match is case-sensitive.
     */
    private static final String mMarketID = "1316a";
    // channels that show no app recommendation
    private static final String[] mChannelWithoutRecommends = {
            "1316a",
            "1087h",
            "124p",
            "875c",
    };

    private static final String FILE_NAME = "channel";

    private Context mContext;
    private static String CHANNEL_PATH;

    private static MarketChannelHelper mInstance;

    private static String mChannelId = null;

    /**
     * Builds the instance on the first call only; later calls ignore their context. The cached ID
     * is cleared only at that first creation.
     */
    public static synchronized MarketChannelHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MarketChannelHelper(context);
            mChannelId = null;
        }
        return mInstance;
    }

    private MarketChannelHelper(Context context) {
        // Static and set by the constructor, so it holds the first context's data directory
        // followed by a slash.
        CHANNEL_PATH = context.getApplicationInfo().dataDir + "/";
        this.mContext = context;
    }

    // 渠道号名称
    public String getChannelID() {
        // A cached value is returned without touching any file, even the empty string left by a
        // failed asset read.
        if (mChannelId != null) {
            return mChannelId;
        }
        File file = new File(CHANNEL_PATH + FILE_NAME);
        // The asset copy below creates this file, so the asset is normally parsed only on the
        // first run.
        if (file.exists()) {
            mChannelId = getChannelIDFromLocal().trim();
        } else {
            mChannelId = getChannelIDFromPackage().trim();
        }
        return mChannelId;
    }

    private String getChannelIDFromPackage() {
        // Stays empty if opening, copying or parsing throws, and getChannelID then caches that
        // empty ID.
        String id = "";
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = mContext.getAssets().open(FILE_NAME);
            // available() is taken as the full asset length, so a single read fills the buffer for
            // the copy.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            File marketFile = new File(CHANNEL_PATH + FILE_NAME);
            fos = new FileOutputStream(marketFile);
            fos.write(buffer);
            // Rewinds to the stream's mark so the parser reads the same bytes that were just
            // written out.
            in.reset();
            id = getChannelIDFromStream(in);
            fos.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(in);
        }
        return id;
    }

    private String getChannelIDFromLocal() {
        String id = null;
        File marketFile = new File(CHANNEL_PATH + FILE_NAME);
        InputStream in = null;
        try {
            in = new FileInputStream(marketFile);
            id = getChannelIDFromStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        // A failed local read falls back to the asset, which also rewrites the local file.
        if (id == null) {
            id = getChannelIDFromPackage();
        }
        return id;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first line counts; the bytes are decoded as UTF-8 through BomDetectingReader.
     */
    private String getChannelIDFromStream(InputStream in) throws IOException {
        BomDetectingReader reader = new BomDetectingReader(in, "utf-8");
        BufferedReader bis = new BufferedReader(reader);
        String line = bis.readLine();
        return line.toString();
    }

    // 是否显示欢迎页面
    public boolean showMarketSplash() {
        return TextUtils.equals(getChannelID(), mMarketID);
    }

    // 是否有应用推荐
    public boolean hasAppRecommend() {
        // For channel "875C" the loop matches "875c" ignoring case and returns false; any unlisted
        // channel gives true.
        String channelID = getChannelID();
        if (channelID != null) {
            for (String str : mChannelWithoutRecommends) {
                if (str.equalsIgnoreCase(channelID)) {
                    return false;
                }
            }
        }
        return true;
    }
}
