package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

/** Stand-in for Phenix's bitmap effects (Phenix is served by no registry): turns one bitmap into another. */
public interface BitmapProcessor {
    Bitmap a(String key, BitmapSupplier supplier, Bitmap source);
}
