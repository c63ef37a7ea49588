package com.baidu.apollon.imagemanager;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Second level of the image memory cache: bitmaps pushed out of the LRU map, held softly so the
 * system may reclaim them.
 */
final class SoftBitmapStore {
    static final Map<String, SoftReference<Bitmap>> softCache =
            Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    private SoftBitmapStore() {
    }
}
