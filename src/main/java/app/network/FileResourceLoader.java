/*
 * Every read opens the zip again and closes it before returning. readFile decodes an entry as
 * UTF-8, while getLocalPath returns an unpacked copy under the cache directory, writing it from
 * the entry the first time it is asked for. Both methods pass the path through
 * ResourceLoader.normalize first, and both turn a missing entry or any exception into null,
 * logging the exception.
 */
package app.network;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loader for a package kept as one zip file: files are read from its entries, and a file asked for
 * by path is unpacked once into the app's cache directory.
 */
public class FileResourceLoader implements ResourceLoader<File> {

    private final Context context;
    private final File zip;

    public FileResourceLoader(Context context, File zip) {
        this.context = context;
        this.zip = zip;
    }

    /**
     * Opens the zip per call and closes it on return, so no file handle stays open between reads;
     * a missing entry or a directory entry gives null rather than an exception.
     */
    private byte[] readEntry(String p) throws Exception {
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry(p);
            if (entry == null || entry.isDirectory()) {
                return null;
            }
            try (InputStream in = zipFile.getInputStream(entry)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream and never 0 for this non-empty buffer, so "> 0"
                // stops the loop exactly when the entry is used up.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
    }

    @Override
    public String readFile(String path) {
        String p = ResourceLoader.normalize(path);
        if (p == null) {
            return null;
        }
        try {
            byte[] data = readEntry(p);
            return data == null ? null : new String(data, "UTF-8");
        } catch (Exception e) {
            LogHelper.logThrowable("ResourceLoader", "read " + path, e);
            return null;
        }
    }

    @Override
    public String getLocalPath(String path) {
        String p = ResourceLoader.normalize(path);
        if (p == null) {
            return null;
        }
        // The copy goes to cache/windmill/<zip name>/<path>, e.g.
        // cache/windmill/demo.zip/pages/a.js for path pages/a.js in demo.zip; a file already there
        // is returned without opening the zip again.
        File target = new File(new File(context.getCacheDir(), "windmill/" + zip.getName()), p);
        if (target.isFile()) {
            return target.getAbsolutePath();
        }
        try {
            byte[] data = readEntry(p);
            if (data == null) {
                return null;
            }
            // Creates the missing folders first, e.g. windmill/demo.zip/pages/ for pages/a.js,
            // since FileOutputStream cannot create them.
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(data);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogHelper.logThrowable("ResourceLoader", "unpack " + path, e);
            return null;
        }
    }
}
