package com.baidu.lbs.waimai.image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The albums loaded once per pick (see ImageFileHelper.loadImageBuckets), shared by the picker and
 * preview screens by name; the preview bucket of the chosen pictures is kept here too.
 */
public class ImageBucketCache {

    private static ImageBucketCache instance;

    private LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<>();
    private boolean loaded = false;

    private ImageBucketCache() {
    }

    public static synchronized ImageBucketCache getInstance() {
        if (instance == null) {
            instance = new ImageBucketCache();
        }
        return instance;
    }

    /** Keeps the device's albums; the cache counts as loaded from now on. */
    public void setBuckets(LinkedHashMap<String, ImageBucket> buckets) {
        this.buckets = buckets != null ? buckets : new LinkedHashMap<String, ImageBucket>();
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public ImageBucket getBucket(String name) {
        return buckets.get(name);
    }

    public void putBucket(String name, ImageBucket bucket) {
        buckets.put(name, bucket);
    }

    public void removeBucket(String name) {
        buckets.remove(name);
    }

    /** The albums in load order, "所有照片" first. */
    public List<ImageBucket> getBuckets() {
        return new ArrayList<>(buckets.values());
    }

    public void clear() {
        buckets = new LinkedHashMap<>();
        loaded = false;
    }
}
