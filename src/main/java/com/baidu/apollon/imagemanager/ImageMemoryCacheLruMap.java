/*
 * Keeps at most 15 bitmaps in a LinkedHashMap. When an insert pushes the size to 16, the eldest
 * entry is moved into SoftBitmapStore.softCache as a soft reference and removed here. With
 * accessOrder true, eldest means least recently used; otherwise it means first inserted.
 */
package com.baidu.apollon.imagemanager;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class ImageMemoryCacheLruMap extends LinkedHashMap<String, Bitmap> {

    private static final long serialVersionUID = 1L;

    ImageMemoryCacheLruMap(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        // evicted bitmaps move to the soft-reference cache
        if (this.size() > 15) {
            SoftBitmapStore.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
            return true;
        }
        return false;
    }
}
