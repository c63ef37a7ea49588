package app.network;

import android.content.Context;

import java.io.File;

/**
 * Loader for a package unpacked into a directory (the cache and zcache hand these out); with no
 * directory every read gives null.
 */
public class FallbackResourceLoader implements ResourceLoader<File> {

    private final File dir;

    public FallbackResourceLoader(Context context, File dir) {
        this.dir = dir;
    }

    private File find(String path) {
        String p = ResourceLoader.normalize(path);
        if (dir == null || p == null) {
            return null;
        }
        File file = new File(dir, p);
        return file.isFile() ? file : null;
    }

    @Override
    public String readFile(String path) {
        File file = find(path);
        if (file == null) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            LogHelper.logThrowable("ResourceLoader", "read " + path, e);
            return null;
        }
    }

    @Override
    public String getLocalPath(String path) {
        File file = find(path);
        return file == null ? null : file.getAbsolutePath();
    }
}
