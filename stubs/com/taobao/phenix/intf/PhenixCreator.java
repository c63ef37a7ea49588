/*
 * Stand-in for the Phenix image library's request builder (not served by any registry): one image
 * url, an optional size limit, the listeners, and fetch().
 */
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.FailResult;
import app.network.ImageResult;
import app.network.ResultConsumer;

public class PhenixCreator {
    private final d phenix;
    private final String url;
    private int maxWidth;
    private int maxHeight;
    private boolean releasable;
    private boolean notShared;
    private ResultConsumer successListener;
    private ResultConsumer failListener;
    private com.taobao.phenix.bitmap.BitmapProcessor[] processors;

    PhenixCreator(d phenix, String url) {
        this.phenix = phenix;
        this.url = url;
    }

    /** Limits the decoded size to the view's size. */
    public PhenixCreator limitSize(View view) {
        if (view != null) {
            maxWidth = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
            maxHeight = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
        }
        return this;
    }

    public PhenixCreator limitSize(View view, int width, int height) {
        limitSize(view);
        if (width > 0) maxWidth = width;
        if (height > 0) maxHeight = height;
        return this;
    }

    public PhenixCreator releasableDrawable(boolean releasable) {
        this.releasable = releasable;
        return this;
    }

    /** The drawable is not taken from, nor put into, the shared memory cache. */
    public PhenixCreator notSharedDrawable(boolean notShared) {
        this.notShared = notShared;
        return this;
    }

    public PhenixCreator succListener(ResultConsumer listener) {
        this.successListener = listener;
        return this;
    }

    public PhenixCreator failListener(ResultConsumer listener) {
        this.failListener = listener;
        return this;
    }

    /** Effects applied in order to the decoded image before it is handed out. */
    public PhenixCreator bitmapProcessors(com.taobao.phenix.bitmap.BitmapProcessor... processors) {
        this.processors = processors;
        return this;
    }

    @SuppressWarnings("unchecked")
    public e fetch() {
        final e ticket = new e();
        final Handler main = new Handler(Looper.getMainLooper());
        final String key = url + "#" + maxWidth + "x" + maxHeight;
        if (url == null || url.isEmpty()) {
            post(main, ticket, null, 404);
            return ticket;
        }
        Bitmap memory = notShared ? null : phenix.cached(key);
        if (memory != null) {
            post(main, ticket, memory, 200);
            return ticket;
        }
        phenix.executor.execute(() -> {
            Bitmap bitmap = null;
            int code = 200;
            try {
                byte[] data = load(phenix, url);
                bitmap = decode(data, maxWidth, maxHeight);
                if (bitmap != null && processors != null) {
                    for (com.taobao.phenix.bitmap.BitmapProcessor processor : processors) {
                        bitmap = processor.a(url, new app.network.SimpleBitmapSupplier(), bitmap);
                    }
                }
                if (bitmap == null) {
                    code = 415;
                } else if (!notShared) {
                    phenix.cache(key, bitmap);
                }
            } catch (IOException e) {
                code = 404;
            }
            post(main, ticket, bitmap, code);
        });
        return ticket;
    }

    @SuppressWarnings("unchecked")
    private void post(Handler main, final e ticket, final Bitmap bitmap, final int code) {
        main.post(() -> {
            if (ticket.isCancelled()) {
                return;
            }
            ticket.finish();
            if (bitmap != null) {
                if (successListener != null) {
                    BitmapDrawable drawable = new BitmapDrawable(phenix.context != null ? phenix.context.getResources() : null, bitmap);
                    successListener.onHappen(new ImageResult(url, drawable, false));
                }
            } else if (failListener != null) {
                failListener.onHappen(new FailResult(url, code));
            }
        });
    }

    /** The bytes of the url: a prefetched copy first, else the file or the network. */
    static byte[] load(d phenix, String url) throws IOException {
        File cached = phenix.findCached(url);
        if (cached != null) {
            return read(new FileInputStream(cached));
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("//")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("//") ? "https:" + url : url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return read(new FileInputStream(path));
    }

    static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
