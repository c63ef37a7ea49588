package com.taobao.tao.image;

import android.app.Application;

/**
 * Stand-in for the image strategy library's set-up (not served by any registry): it keeps the
 * host's hooks, which ImageStrategyDecider asks.
 */
public class ImageInitBusinss {

    private static ImageInitBusinss instance;

    private final Application application;

    private final IImageStrategySupport support;

    private ImageInitBusinss(Application application, IImageStrategySupport support) {
        this.application = application;
        this.support = support;
    }

    public static synchronized ImageInitBusinss newInstance(Application application, IImageStrategySupport support) {
        instance = new ImageInitBusinss(application, support);
        return instance;
    }

    public static synchronized ImageInitBusinss getInstance() {
        return instance;
    }

    public IImageStrategySupport getStrategySupport() {
        return support;
    }

    /** The stand-in reads no remote config, so there is nothing to reload. */
    public void notifyConfigsChange() {
    }
}
