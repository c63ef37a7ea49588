package com.taobao.tao.image;

/**
 * Stand-in for the image strategy library's host hooks (the Taobao image strategy library is not
 * served by any registry): config values, WebP support and a slow network, as the host sees them.
 */
public interface IImageStrategySupport {

    String getConfigString(String namespace, String key, String defaultValue);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
