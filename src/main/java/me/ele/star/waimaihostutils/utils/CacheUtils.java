package me.ele.star.waimaihostutils.utils;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Frees the in-memory caches that the home page filled once it is gone.
 */
public class CacheUtils {

    public static void clear() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
