package app.network;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loader for a package unpacked into a directory (the cache and zcache hand these out); with no
 * directory every read gives null. The package's files are read when the loader is made: the
 * unpacked copy may be removed while the app runs (CachedStorage.saveAppInfo, as each page is
 * built), so a file asked for by path is written out again under the app's cache directory.
 */
public class FallbackResourceLoader implements ResourceLoader<File> {

    private final Context context;
    private final File dir;
    private final Map<String, byte[]> files = new HashMap<>();

    public FallbackResourceLoader(Context context, File dir) {
        this.context = context;
        this.dir = dir;
        if (dir != null) {
            keep(dir, "");
        }
    }

    private void keep(File folder, String prefix) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                keep(child, prefix + child.getName() + "/");
            } else {
                try {
                    files.put(prefix + child.getName(), java.nio.file.Files.readAllBytes(child.toPath()));
                } catch (Exception e) {
                    LogHelper.logThrowable("ResourceLoader", "read " + child, e);
                }
            }
        }
    }

    @Override
    public String readFile(String path) {
        String p = ResourceLoader.normalize(path);
        byte[] data = p == null ? null : files.get(p);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            LogHelper.logThrowable("ResourceLoader", "read " + path, e);
            return null;
        }
    }

    @Override
    public String getLocalPath(String path) {
        String p = ResourceLoader.normalize(path);
        if (dir == null || p == null || !files.containsKey(p)) {
            return null;
        }
        File file = new File(dir, p);
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        File target = new File(new File(context.getCacheDir(), "windmill/" + dir.getName()), p);
        if (!target.isFile()) {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(files.get(p));
            } catch (Exception e) {
                LogHelper.logThrowable("ResourceLoader", "unpack " + path, e);
                return null;
            }
        }
        return target.getAbsolutePath();
    }
}
