package com.taobao.android.pissarro.adaptive.image;

/** Options of one image load: the size wanted, 0 for any. */
public class ImageOptions {
    public int width;
    public int height;
}
