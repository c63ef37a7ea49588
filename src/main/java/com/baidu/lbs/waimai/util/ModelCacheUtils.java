package com.baidu.lbs.waimai.util;

import android.content.Context;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the "eat what" guide model of the start-up answer as JSON in the app's files, and reads
 * the copy that ships in the assets when none has been kept yet.
 */
public final class ModelCacheUtils {
    private static final String ZHINAN_FILE = "zhinan_model.json";
    private static final String ZHINAN_DEFAULT_ASSET = "zhinan_default.json";

    private ModelCacheUtils() {
    }

    public static void saveZhiNanModel(Object model) {
        File file = new File(WaimaiApplication.getInstance().getFilesDir(), ZHINAN_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(model).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The kept JSON, or "" when none has been kept.
     */
    public static String getZhiNanModel() {
        File file = new File(WaimaiApplication.getInstance().getFilesDir(), ZHINAN_FILE);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDefaultZhiNanModel() {
        Context context = WaimaiApplication.getInstance();
        try (InputStream in = context.getAssets().open(ZHINAN_DEFAULT_ASSET)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
