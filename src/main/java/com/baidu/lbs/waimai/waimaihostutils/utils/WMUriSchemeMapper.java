package com.baidu.lbs.waimai.waimaihostutils.utils;

/**
 * Maps the request URLs to HTTPS when the HTTPS setting is on.
 */
public class WMUriSchemeMapper {

    private static final WMUriSchemeMapper INSTANCE = new WMUriSchemeMapper();

    public static WMUriSchemeMapper getInstance() {
        return INSTANCE;
    }

    public String getUrl(String url) {
        return url != null && url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }
}
