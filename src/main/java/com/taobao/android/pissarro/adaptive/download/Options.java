package com.taobao.android.pissarro.adaptive.download;

/** What to download: the file's url. */
public class Options {
    private final String url;

    public Options(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
