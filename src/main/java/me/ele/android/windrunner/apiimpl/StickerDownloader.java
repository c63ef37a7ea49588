/*
 * Downloads pissarro sticker files on the shared executor into a PISSARRO_STICKER folder under the
 * application's external cache directory. Each file is named after its URL. getCacheFile and
 * DownloadTask derive the path in the same way, so the file a download writes is the one
 * getCacheFile returns.
 */
package me.ele.android.windrunner.apiimpl;

import com.taobao.android.pissarro.adaptive.download.DownloadListener;
import com.taobao.android.pissarro.adaptive.download.Downloader;
import com.taobao.android.pissarro.adaptive.download.Options;

import app.network.ContextProvider;
import app.network.DownloadListener2;
import app.network.FileDownloader;
import app.network.FileNameUtil;

import me.ele.android.windrunner.ServiceRegistry;
import me.ele.android.windrunner.Windrunner;

import java.io.File;

public class StickerDownloader implements Downloader {

    private static final String CACHE_DIR_NAME = "PISSARRO_STICKER";

    @Override
    public void download(Options options, DownloadListener listener) {
        // Each call submits a new DownloadTask; two calls for the same URL write to the same path.
        ContextProvider threadService = ServiceRegistry.get(ContextProvider.class);
        threadService.getExecutor().submit(new DownloadTask(options, listener));
    }

    @Override
    public File getCacheFile(Options options) {
        // Returns the expected path without checking that the file exists, though the lookup does
        // create the folder.
        String fileName = FileNameUtil.fromUrl(options.getUrl());
        String path = getCachePath(fileName);
        return new File(path);
    }


    /**
     * Creates the sticker folder when it is missing. This runs on every path lookup.
     */
    private static void ensureCacheDir() {
        File cacheDir = new File(Windrunner.getApplication().getExternalCacheDir() + File.separator + CACHE_DIR_NAME);

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * For example, fileName "a.png" gives <externalCacheDir>/PISSARRO_STICKER/a.png.
     */
    String getCachePath(String fileName) {
        ensureCacheDir();
        String path =
                Windrunner.getApplication().getExternalCacheDir() + File.separator + CACHE_DIR_NAME + File.separator + fileName;

        return path;
    }

    class DownloadTask implements Runnable {

        private Options options;

        private DownloadListener listener;

        public DownloadTask(Options options, DownloadListener listener) {
            this.options = options;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Same name derivation as getCacheFile, so a finished download is found there
            // afterwards.
            String fileName = FileNameUtil.fromUrl(options.getUrl());
            String path = getCachePath(fileName);

            app.network.DownloadTask task = new app.network.DownloadTask(options.getUrl(), path);
            FileDownloader downloader = new FileDownloader(task);
            downloader.setListener(new DownloadListener2() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                // Only success and error reach the pissarro listener; start, progress and cancel
                // are dropped.
                @Override
                public void onSuccess(File file) {
                    listener.onDownloadFinish(options.getUrl(), file.getAbsolutePath());
                }

                @Override
                public void onError(Exception e) {
                    // The exception is discarded, and the listener gets a fixed message with the
                    // URL.
                    listener.onDownloadError(options.getUrl(), "download failed");
                }

                @Override
                public void onCancel() {

                }
            });
            downloader.download();
        }
    }
}
