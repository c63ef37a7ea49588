/*
 * Provides static UTF-8 file and stream helpers for the config cache, plus a SharedPreferences
 * store for the last config uuid. Each file and stream helper handles I/O errors by printing the
 * stack trace and returning a fallback (false or an empty string) instead of throwing, so callers
 * must read "" as "nothing read".
 */
package me.ele.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConfigIoUtils {
    /**
     * Name of the private preferences file that saveUuid and getUuid share; it doubles as the log
     * tag for their null-context errors.
     */
    private static final String PREFS_NAME = "crystal_index_uuid";
    private static final String KEY_UUID = "uuid";

    /**
     * Replaces the file's whole content with the UTF-8 bytes of content; returns true only when
     * the write finishes, and ConfigStore.saveToCache relies on a false result to restore its
     * backup.
     */
    public static boolean writeFile(String content, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * A missing file yields "", the same result as an empty file.
     */
    public static String readFile(File file) {
        String content = "";
        try {
            content = readStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return content;
    }

    public static String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }

        // Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte stream is
        // copied in reads of 1024, 1024 and 452 bytes.
        final byte[] content = new byte[1024];
        String str;
        final ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            int offset;
            while ((offset = inputStream.read(content)) >= 0) {
                arrayOutputStream.write(content, 0, offset);
            }
            // Decoding the whole buffer at once keeps a multi-byte character intact even when it
            // straddles two chunks.
            str = arrayOutputStream.toString("UTF-8");
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            str = "";
        } finally {
            // Both streams are closed whether or not reading succeeded, so the caller must not
            // reuse the stream it passed in.
            try {
                inputStream.close();
                arrayOutputStream.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return str;
    }

    public static void saveUuid(Context context, String uuid) {
        if (context == null) {
            Log.e(PREFS_NAME, "saveUUID context is null");
        } else {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_UUID, uuid);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later getUuid in the same process sees the new value.
            editor.apply();
        }
    }

    public static String getUuid(Context context) {
        if (context == null) {
            Log.e(PREFS_NAME, "getUUID context is null");
            return "";
        } else {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Returns "" when no uuid has been saved yet; ConfigStore.onIndexChanged compares
            // incoming uuids against this value.
            return settings.getString(KEY_UUID, "");
        }
    }
}
