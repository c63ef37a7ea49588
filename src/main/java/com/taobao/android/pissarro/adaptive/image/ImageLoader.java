package com.taobao.android.pissarro.adaptive.image;

import android.widget.ImageView;

/** Loads the editor's images; the host supplies it through Environment. */
public interface ImageLoader {
    void display(String url, ImageOptions options, ImageView view);

    void display(String url, ImageOptions options, ImageLoaderListener listener);
}
