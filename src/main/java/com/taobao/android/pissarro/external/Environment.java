/*
 * Holds, in one process-wide instance, the image loader, downloader and network loader that the
 * host installs for these helpers to use.
 */
package com.taobao.android.pissarro.external;

import com.taobao.android.pissarro.adaptive.download.Downloader;
import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.network.NetworkLoader;

/** What the host lends the image and album helpers: image loading, downloads, gateway calls. */
public class Environment {
    /**
     * Created with the class, so instance() always returns the same object.
     */
    private static final Environment INSTANCE = new Environment();

    private ImageLoader imageLoader;
    private Downloader downloader;
    private NetworkLoader networkLoader;

    public static Environment instance() {
        return INSTANCE;
    }

    /**
     * Setters return this so the host can chain them, as in
     * instance().setImageLoader(a).setDownloader(b); each getter returns null until its setter has
     * run.
     */
    public Environment setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Environment setDownloader(Downloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public Environment setNetworkLoader(NetworkLoader networkLoader) {
        this.networkLoader = networkLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public NetworkLoader getNetworkLoader() {
        return networkLoader;
    }
}
