/*
 * Each loadImage call decodes one image on a new thread, downloading a web image once into a cache
 * file named by the hex hash of its address, and posts the bitmap, or null on any failure, to the
 * main thread.
 */
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the cloud SDK's image manager (com.baidu.cloudsdk.common.imgloader), which no
 * registry serves. It decodes an image from a content, file or web address on a worker thread,
 * keeps web images in a cache file, scales down to the pixel cap and answers on the main thread.
 */
public class ImageManager {
    private static ImageManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File cacheDir;
    private int maxNumOfPixels = -1;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public static synchronized void clean() {
        instance = null;
    }

    public void setMaxNumOfPixels(int maxNumOfPixels) {
        this.maxNumOfPixels = maxNumOfPixels;
    }

    public String getCachedFilePath(Uri uri) {
        String name = Integer.toHexString(String.valueOf(uri).hashCode());
        return new File(cacheDir != null ? cacheDir : new File(System.getProperty("java.io.tmpdir")), name).getPath();
    }

    public void loadImage(final Context context, final Uri uri,
                          final AsyncImageLoader.IAsyncImageLoaderListener listener) {
        cacheDir = context.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(context, uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Context context, Uri uri) {
        try {
            File source;
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                source = new File(getCachedFilePath(uri));
                if (!source.exists()) {
                    InputStream in = new URL(uri.toString()).openStream();
                    OutputStream out = new FileOutputStream(source);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                }
                uri = Uri.fromFile(source);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample size doubles until the scaled pixel count fits the cap. For example,
            // 4000x3000 with a cap of 1,000,000 stops at 4 (1000x750), and a cap of zero or below
            // keeps full size.
            while (maxNumOfPixels > 0
                    && (long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
