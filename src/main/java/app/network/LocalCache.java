/*
 * Persists push configuration for the current app key. A ShardInfo string, the sharding key and
 * value, alias, channel option and app version are kept in one shared preferences file. The
 * ShardInfo string is also mirrored to a file on external storage when storage permission is
 * granted. cacheConfig writes both copies. loadConfig prefers the preferences copy, restores it
 * from the file when that copy is missing or unparsable, and rewrites the file when the two
 * differ. onKeysChanged replaces the key used for parsing, so later loads accept only content
 * whose account field equals the new key.
 */
package app.network;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;

import java.io.File;
import java.io.IOException;

import me.ele.common.Debuger;
import me.ele.mt.taco.internal.TacoConfig;
import me.ele.util.IOUtils;
import me.ele.util.SharedPreferencesUtils;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class LocalCache implements TacoConfig.KeyListener {
    private static final String TAG = "LocalCache";
    private static final String PREFS_NAME = "_taco";
    private static final String KEY_CONTENT = "taco_content";
    private static final String KEY_VERSION = "taco_version";
    private static final String KEY_SHARDING_KEY = "taco_sharding_key";
    private static final String KEY_SHARDING_VAL = "taco_sharding_val";
    private static final String KEY_ALIAS = "taco_alias";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_CHANNEL_OPT = "taco_ChannelOpt";

    private String appKey;
    private SharedPreferences prefs;
    private Context context;

    public LocalCache(@NonNull Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.prefs = SharedPreferencesUtils.provideUnified(context, PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Null or invalid info is ignored, so a partly filled ShardInfo never overwrites stored
     * content.
     */
    public void cacheConfig(ShardInfo shardInfo) {
        if (shardInfo != null && shardInfo.isValid()) {
            String content = shardInfo.serialize();
            saveContent(content);
            writeContentFile(content);
        }
    }

    public String getShardingKey() {
        return prefs.getString(KEY_SHARDING_KEY, null);
    }

    public String getShardingVal() {
        return prefs.getString(KEY_SHARDING_VAL, null);
    }

    public void setSharding(String shardingKey, String shardingVal) {
        prefs.edit().putString(KEY_SHARDING_KEY, shardingKey)
                .putString(KEY_SHARDING_VAL, shardingVal).apply();
    }

    public String getAlias() {
        return prefs.getString(KEY_ALIAS, "");
    }

    public void setAlias(String alias) {
        prefs.edit().putString(KEY_ALIAS, alias).apply();
    }

    public void setChannelOpt(int opt) {
        prefs.edit().putInt(KEY_CHANNEL_OPT, opt).apply();
    }

    public int getChannelOpt() {
        // Returns -1 when no option has been stored.
        return prefs.getInt(KEY_CHANNEL_OPT, -1);
    }

    public void setAppVersion(String version) {
        prefs.edit().putString(KEY_APP_VERSION, version).apply();
    }

    public String getAppVersion() {
        return prefs.getString(KEY_APP_VERSION, "");
    }

    public ShardInfo loadConfig() {
        // parse yields null for a missing entry, a malformed entry, or one whose account is not
        // the current appKey.
        ShardInfo shardInfo = ShardInfo.parse(prefs.getString(KEY_CONTENT, ""), appKey);
        // The file copy is consulted only with read permission; without it the preferences result
        // is returned unchanged.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String fileContent = readContentFile();
            if (shardInfo == null) {
                shardInfo = ShardInfo.parse(fileContent, appKey);
                if (shardInfo != null) {
                    saveContent(shardInfo.serialize());
                }
            } else if (!shardInfo.equals(ShardInfo.parse(fileContent, appKey))) {
                writeContentFile(shardInfo.serialize());
            }
        }
        return shardInfo;
    }

    /**
     * Clears every key in the shared preferences file, including sharding, alias and version, then
     * blanks the file copy.
     */
    public void clearConfig() {
        prefs.edit().clear().apply();
        writeContentFile("");
    }

    /**
     * Synchronized on this instance so two writers never write the file at the same time. IO
     * errors are only logged, and the preferences copy stays as it was.
     */
    private synchronized void writeContentFile(String content) {
        if (PermissionChecker.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(getContentFile()));
                sink.writeUtf8(content);
                sink.flush();
            } catch (IOException e) {
                Debuger.debug(TAG, "", e);
            } finally {
                IOUtils.closeQuietly(sink);
            }
        }
    }

    private void saveContent(String content) {
        prefs.edit().putString(KEY_CONTENT, content).apply();
    }

    /**
     * Any IO error, including a missing file, returns an empty string, which parse treats as no
     * config.
     */
    private String readContentFile() {
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(getContentFile()));
            return source.readUtf8();
        } catch (IOException e) {
            Debuger.debug(TAG, "", e);
        } finally {
            IOUtils.closeQuietly(source);
        }
        return "";
    }

    /**
     * Creates the parent directories on demand so the file can be opened for either reading or
     * writing.
     */
    private File getContentFile() {
        File file = new File(Environment.getExternalStorageDirectory(), context.getPackageName()
                + "/taco/.security");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * Only the key is kept and the secret is ignored. Content stored under the old key stops
     * parsing on the next loadConfig.
     */
    @Override
    public void onKeysChanged(@NonNull String appKey, @NonNull String appSecret) {
        this.appKey = appKey;
    }
}
