/*
 * Singleton collector that registers one callable under a fixed key. That callable,
 * ContextCallable, builds the app data natively when the session invokes it. AppListReader turns
 * shell output into AppInfo records one line at a time. AppInfo is the record Gson serialises.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okio.BufferedSource;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.BaseCollector;
import me.ele.deadpool.util.ShellExecutor;

public class AppListCollector extends BaseCollector {
    /**
     * The constructor is private, so this is the only instance. Its populate method still creates
     * a new ContextCallable on every call, using that call's Context.
     */
    public static AppListCollector INSTANCE = new AppListCollector();

    @STEE
    @Override
    protected void populate(Session session, Context context) {
        // Only stores the work; nothing is gathered until the session calls the callable.
        session.o__0000(StringCipher.decode(""), new ContextCallable(context));
    }

    private AppListCollector() {
    }

    /**
     * Keeps the Context from populate so that call() can use it later, outside populate.
     */
    private static class ContextCallable implements Callable<Object> {

        static {
            System.loadLibrary("deadpool_alijtca_plus");
        }


        private final Context context;

        public ContextCallable(Context context) {
            this.context = context;
        }

        @STEE
        private native List<AppInfo> o_0_o___();

        @STEE
        private native String o__0000();

        @STEE
        @Override
        public native Object call();
    }

    private static class AppListReader extends ShellExecutor.BufferedExecCallback {

        @STEE
        public native AppListReader o__0000(boolean systemOnly);

        @STEE
        public native List<AppInfo> o__0000();
        /**
         * Every line must start with PREFIX, and the text after it becomes the package name,
         * tagged with systemOnly. Any other line stops the read with an IOException that includes
         * the line. Apps parsed before that line stay in the list.
         */
        @Override
        @STEE
        public void onSource(BufferedSource buf) throws IOException {
            // apps is set in the constructor, so this early return only applies if the list is
            // later cleared to null.
            if (this.apps == null) {
                return;
            }

            String line;
            while ((line = buf.readUtf8Line()) != null) {
                if (line.startsWith(PREFIX)) {
                    this.apps.add(new AppInfo(line.substring(PREFIX.length()), this.systemOnly));
                } else {
                    throw new IOException(StringCipher.decode("") + line);
                }
            }
        }

        @Override
        @STEE
        public native void o__0000(IOException e);
        /**
         * Defaults to false. Copied into every AppInfo this reader creates.
         */
        private boolean systemOnly;
        private List<AppInfo> apps;
        private static final String PREFIX;


        static {
            System.loadLibrary("deadpool_alijtca_plus");
            // Decoded once, after the native library loads. The same value is used by every
            // reader.
            PREFIX = StringCipher.decode("");
        }
        private AppListReader() {
            this.apps = new ArrayList();
        }
    }

    /**
     * The SerializedName annotations fix the JSON keys as packageName, version and isSystemApp,
     * whatever the Java field names become.
     */
    public static class AppInfo {

        static {
            System.loadLibrary("deadpool_alijtca_plus");
        }
        @STEE
        @Override
        public native String toString();

        @SerializedName("packageName")
        public String packageName;

        @SerializedName("version")
        public String version;

        @SerializedName("isSystemApp")
        public boolean systemApp;

        /**
         * Fills version with a fixed decoded value, so records built from shell output all share
         * it.
         */
        public AppInfo(String packageName, boolean systemApp) {
            this(packageName, StringCipher.decode(""), systemApp);
        }

        public AppInfo(String packageName, String version, boolean systemApp) {
            this.packageName = packageName;
            this.version = version;
            this.systemApp = systemApp;
        }
    }
}
