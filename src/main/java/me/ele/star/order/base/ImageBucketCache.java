/*
 * Holds a lazily created, process-wide map of image buckets keyed by id in insertion order, plus a
 * list built from that map and a dirty flag. setBuckets sets the flag, and so does the putBucket
 * call that first creates the map. clear drops both the map and the list and resets the flag.
 */
package me.ele.star.order.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ImageBucketCache {

    public LinkedHashMap<String, ImageBucket> buckets;

    public List<ImageBucket> bucketList;

    public static ImageBucketCache INSTANCE = null;

    public boolean dirty = false;

    private ImageBucketCache() {}

    public static ImageBucketCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageBucketCache();
        }
        return INSTANCE;
    }

    public void setBuckets(LinkedHashMap<String, ImageBucket> buckets) {
        this.buckets = buckets;
        dirty = true;
    }

    /**
     * Returns null when no map exists or the id is absent.
     */
    public ImageBucket getBucket(String id) {
        ImageBucket bucket = null;
        if (buckets != null && buckets.containsKey(id)) {
            bucket = buckets.get(id);
        }
        return bucket;
    }

    public void putBucket(String id, ImageBucket bucket) {
        if (buckets == null) {
            buckets = new LinkedHashMap<>();
            dirty = true;
        }
        buckets.put(id, bucket);
    }

    public void removeBucket(String id) {
        if (buckets != null && buckets.containsKey(id)) {
            dirty = false;
            buckets.remove(id);
        }
    }

    /**
     * Builds the list once from the map's values in key insertion order, then returns that same
     * list on later calls until clear sets it back to null.
     */
    public List<ImageBucket> getBucketList() {
        List<ImageBucket> result;
        if (bucketList != null) {
            result = bucketList;
        } else {
            bucketList = new ArrayList<>();
            for (String key : buckets.keySet()) {
                bucketList.add(getBucket(key));
            }
            result = bucketList;
        }
        return result;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clear() {
        buckets = null;
        bucketList = null;
        dirty = false;
    }
}
