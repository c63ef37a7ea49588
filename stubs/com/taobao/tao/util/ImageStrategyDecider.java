package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

/**
 * Stand-in for the image strategy library's URL decider (not served by any registry). The real
 * one rewrites image URLs for its own CDN's size and format suffixes; no such CDN serves this
 * app, so the URL is kept as given.
 */
public class ImageStrategyDecider {

    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        return url;
    }

    /** The same for callers that hand their own options object and may leave a size unset. */
    public static String decideUrl(String url, Integer width, Integer height, Object options) {
        return url;
    }
}
