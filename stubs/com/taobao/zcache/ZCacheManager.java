package com.taobao.zcache;

import com.taobao.zcachecorewrapper.model.ResourceInfo;

import java.io.File;

/**
 * Stand-in for the ZCache package-cache SDK's core (served by no registry): a URL is found in the
 * packages already on the device (see app.network.ResourceCache); no package update server can be
 * reached, so the update queue has nothing to fetch.
 */
public class ZCacheManager {

    private static final ZCacheManager INSTANCE = new ZCacheManager();

    public static ZCacheManager getInstance() {
        return INSTANCE;
    }

    public ResourceInfo getResourceInfo(String url) {
        ResourceInfo info = new ResourceInfo();
        info.url = url;
        info.hit = app.network.ResourceCache.isLocalVisit(url);
        return info;
    }

    public void startUpdateQueue() {
    }
}
