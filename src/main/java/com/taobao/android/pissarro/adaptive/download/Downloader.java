package com.taobao.android.pissarro.adaptive.download;

import java.io.File;

/** Downloads files (stickers, filters) for the editor; the host supplies it through Environment. */
public interface Downloader {
    void download(Options options, DownloadListener listener);

    /** Where the file of these options is kept once downloaded. */
    File getCacheFile(Options options);
}
