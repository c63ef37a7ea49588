package com.baidu.lbs.waimai.image;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.MediaHelper;

import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's pictures for the host's picker: albums read from the media store, camera capture
 * into a given file, and a local picture shown in a drawee view.
 */
public final class ImageFileHelper {

    public static final String ALL_PHOTOS = "所有照片";

    public interface BucketCallback {
        void onBucketsLoaded(LinkedHashMap<String, ImageBucket> buckets);
    }

    private ImageFileHelper() {
    }

    /**
     * Reads every picture, newest first, on a worker thread, and hands the albums to the callback
     * on the UI thread: "所有照片" with all of them first, then one album per folder.
     */
    public static void loadImageBuckets(final Activity activity, final BucketCallback callback) {
        new Thread() {
            @Override
            public void run() {
                final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<>();
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                            null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String imagePath = cursor.getString(1);
                        if (TextUtils.isEmpty(imagePath)) {
                            continue;
                        }
                        ImageItem item = new ImageItem(cursor.getString(0), imagePath);
                        addToBucket(buckets, ALL_PHOTOS, item);
                        addToBucket(buckets, cursor.getString(2), item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBucketsLoaded(buckets);
                    }
                });
            }
        }.start();
    }

    private static void addToBucket(LinkedHashMap<String, ImageBucket> buckets, String name, ImageItem item) {
        ImageBucket bucket = buckets.get(name);
        if (bucket == null) {
            bucket = new ImageBucket(name, item);
            bucket.setImageList(new ArrayList<ImageItem>());
            buckets.put(name, bucket);
        }
        bucket.getImageList().add(item);
        bucket.setCount(bucket.getImageList().size());
    }

    /** Starts the camera to write into file; the result comes back with request code 1. */
    public static void takePhoto(Activity activity, File file) {
        MediaHelper.openCamera(activity, file);
    }

    /** The photo picker's camera start: the picture is written into file (request code 1). */
    public static void handleCapturedImage(Activity activity, File file) {
        MediaHelper.openCamera(activity, file);
    }

    public static void startCamera(Fragment fragment, File file) {
        MediaHelper.openCamera(fragment, file);
    }

    /** A local or remote picture in a zoomable view, decoded to fit it. */
    public static void displayImage(String path, PhotoView view) {
        MediaHelper.loadPhoto(path, view);
    }

    public static void displayLocalImage(String path, SimpleDraweeView view) {
        MediaHelper.loadImage(path, view);
    }
}
