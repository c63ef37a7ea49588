/*
 * Stand-in for the Phenix image library's prefetch request (not served by any registry): it
 * downloads each url into the module's disk cache; b() hears each failed url, a(listener) hears
 * the end (success when every url is stored), a() starts it.
 */
package com.taobao.phenix.intf;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network.FailResult;
import app.network.ImageEvent;
import app.network.ResultConsumer;

public class PrefetchCreator {
    private final d phenix;
    private final String module;
    private final List<String> urls;
    private ResultConsumer failListener;
    private ResultConsumer completeListener;

    PrefetchCreator(d phenix, String module, List<String> urls) {
        this.phenix = phenix;
        this.module = module;
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    public PrefetchCreator b(ResultConsumer listener) {
        this.failListener = listener;
        return this;
    }

    public PrefetchCreator a(ResultConsumer listener) {
        this.completeListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void a() {
        final Handler main = new Handler(Looper.getMainLooper());
        phenix.executor.execute(() -> {
            boolean all = true;
            for (final String url : urls) {
                boolean stored = false;
                try {
                    File file = phenix.cacheFile(module, url);
                    if (file != null) {
                        byte[] data = PhenixCreator.load(phenix, url);
                        file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                        stored = true;
                    }
                } catch (IOException e) {
                    stored = false;
                }
                if (!stored) {
                    all = false;
                    if (failListener != null) {
                        main.post(() -> failListener.onHappen(new FailResult(url, 404)));
                    }
                }
            }
            final boolean success = all;
            if (completeListener != null) {
                main.post(() -> completeListener.onHappen(new ImageEvent(module, success)));
            }
        });
    }
}
