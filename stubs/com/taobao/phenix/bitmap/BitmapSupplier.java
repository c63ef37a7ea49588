package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

/** Stand-in for Phenix's bitmap pool (Phenix is served by no registry): hands out bitmaps to draw into. */
public interface BitmapSupplier {
    Bitmap get(int width, int height, Bitmap.Config config);
}
