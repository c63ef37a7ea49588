/*
 * Stand-in for the Phenix image library's entry point (com.taobao.phenix.intf.d, not served by any
 * registry). It loads images from http(s), file:// and plain paths, decodes them with
 * BitmapFactory, keeps decoded bitmaps in a memory cache and prefetched files in a disk cache per
 * module under the app's cache directory, and reports to the listeners on the main thread.
 */
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static d instance;

    Context context;
    private boolean memoryCacheEnabled = true;
    private boolean built;
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    protected d() {
    }

    public static synchronized d h() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** Gives the library the application context; the disk cache lives under its cache directory. */
    public d a(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    /** Turns the memory cache of decoded bitmaps on or off. */
    public d a(boolean memoryCache) {
        this.memoryCacheEnabled = memoryCache;
        if (!memoryCache) {
            memoryCacheEnabled = false;
            this.memoryCache.evictAll();
        }
        return this;
    }

    /** Ends the set-up. */
    public synchronized void t() {
        built = true;
    }

    /** The library's bitmap pool builder: its a() gives the pool other decoders may share. */
    public BitmapPoolBuilder r() {
        return new BitmapPoolBuilder();
    }

    /** Builds the bitmap pool Phenix shares with the decoders. */
    public static class BitmapPoolBuilder {
        public com.taobao.phenix.bitmap.BitmapSupplier a() {
            return new app.network.SimpleBitmapSupplier();
        }
    }

    public boolean isBuilt() {
        return built;
    }

    public PhenixCreator a(String url) {
        return new PhenixCreator(this, url);
    }

    /** Downloads the urls into the module's disk cache without decoding them. */
    public PrefetchCreator a(String module, List<String> urls) {
        return new PrefetchCreator(this, module, urls);
    }

    /** Removes one url from the module's disk cache and from memory. */
    public boolean b(String module, String url) {
        memoryCache.remove(url);
        File file = cacheFile(module, url);
        return file != null && file.delete();
    }

    Bitmap cached(String key) {
        return memoryCacheEnabled ? memoryCache.get(key) : null;
    }

    void cache(String key, Bitmap bitmap) {
        if (memoryCacheEnabled && key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    File cacheRoot() {
        return context == null ? null : new File(context.getCacheDir(), "phenix");
    }

    File cacheFile(String module, String url) {
        File root = cacheRoot();
        return root == null ? null : new File(new File(root, module), md5(url));
    }

    /** A prefetched copy of the url in any module, or null. */
    File findCached(String url) {
        File root = cacheRoot();
        File[] modules = root == null ? null : root.listFiles();
        if (modules != null) {
            String name = md5(url);
            for (File module : modules) {
                File file = new File(module, name);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
