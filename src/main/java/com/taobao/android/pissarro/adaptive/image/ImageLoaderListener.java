package com.taobao.android.pissarro.adaptive.image;

/** Hears a loaded image. */
public interface ImageLoaderListener {
    void onSuccess(ImageResult result);
}
