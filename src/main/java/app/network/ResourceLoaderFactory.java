/*
 * Returns a FileResourceLoader for an existing regular file, and a FallbackResourceLoader for
 * null, missing or non-regular paths.
 */
package app.network;

import android.content.Context;

import java.io.File;

public class ResourceLoaderFactory {

    public static ResourceLoader create(Context context, File file) {
        if (file == null || !file.isFile()) {
            return new FallbackResourceLoader(context, file);
        }
        return new FileResourceLoader(context, file);
    }
}
