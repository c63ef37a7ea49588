/*
 * Fetches a bitmap over HttpURLConnection in doInBackground and sets it on the ImageView in
 * onPostExecute, which AsyncTask runs on the main thread. A null or empty URL, an exception or
 * data that cannot be decoded all yield null, and null leaves the view unchanged.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the image at a URL off the main thread and shows it in the given view; a failed load
 * leaves the view as it was.
 */
final class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Held weakly so the task does not keep the view alive; if the view has been collected by the
     * end, the bitmap is dropped.
     */
    private final WeakReference<ImageView> viewRef;
    private final String url;

    LoadImageTask(ImageView view, String url) {
        this.viewRef = new WeakReference<>(view);
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which takes the same path
                // as a failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a read error, ends as null.
            return null;
        } finally {
            if (connection != null) {
                // Runs on both the success path and the failure path.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = viewRef.get();
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
