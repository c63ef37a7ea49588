/*
 * Shows remote images through Fresco's image pipeline. displayImage chooses a path by view type: a
 * drawee view is handed the URI and handles loading itself, while a plain ImageView is tagged with
 * the URL and filled from loadBitmap's callback on the main thread. Every loading path first
 * passes the URL through getImageUrl, so scheme-less and empty inputs are normalised in one place.
 * The other methods are alternative names that delegate to these few.
 */
package me.ele.star.waimaihostutils.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads images through Fresco: into a drawee view, into a plain image view, or as a bitmap.
 */
public class ImageLoader2 {

    /** A server image URL as the loader takes it: "//host/..." gets "http:", null becomes "". */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.startsWith("//") ? "http:" + url : url;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static void displayImage(String url, ImageView view) {
        // A null view is ignored, but a null url is not: it becomes "" and the view is still asked
        // to load it.
        if (view == null) {
            return;
        }
        final String imageUrl = getImageUrl(url);
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(Uri.parse(imageUrl));
            return;
        }
        final ImageView target = view;
        // The tag records which URL this view is waiting for. If the view is reused for another
        // URL before the fetch ends, the tag changes and the older result is dropped at the check
        // below. This replaces any tag the view already held.
        target.setTag(imageUrl);
        loadBitmap(imageUrl, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (!isInvalidBitmap(bitmap) && imageUrl.equals(target.getTag())) {
                    // Fresco only guarantees the delivered bitmap during this callback, so the
                    // view gets its own immutable copy.
                    target.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            // A failed fetch leaves whatever the view already shows.
            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        });
    }

    /** Shows the image; an animated one plays when autoPlay is true. */
    public static void displayImage(String url, ImageView view, boolean autoPlay) {
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            // Passing the old controller lets Fresco reuse it instead of building a fresh one on
            // each call.
            drawee.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(getImageUrl(url)))
                    .setAutoPlayAnimations(autoPlay)
                    .setOldController(drawee.getController())
                    .build());
        } else {
            // Plain image views take the tagged-bitmap path, where autoPlay has no effect.
            displayImage(url, view);
        }
    }

    /** Fetches the decoded bitmap; the subscriber runs on the main thread. */
    public static void loadBitmap(String url, BaseBitmapDataSubscriber subscriber) {
        ImageRequest request = ImageRequest.fromUri(getImageUrl(url));
        // fromUri yields null for an empty string, so an empty url ends here and the subscriber
        // gets neither a result nor a failure.
        if (request == null) {
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Alternative name, behaving exactly like displayImage(url, view).
     */
    public static void load(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void display(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void displayDraweeImage(String url, ImageView view) {
        displayImage(url, view);
    }

    /**
     * Alternative name for loadBitmap.
     */
    public static void fetchBitmap(String url, BaseBitmapDataSubscriber subscriber) {
        loadBitmap(url, subscriber);
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isInvalidBitmap(bitmap);
    }

    public static boolean isInvalid(Bitmap bitmap) {
        return isInvalidBitmap(bitmap);
    }

    public static String processUrl(String url) {
        return getImageUrl(url);
    }

    public static String formatImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String getSelectedUrl(String url) {
        return getImageUrl(url);
    }

    public static String selectUrl(String url) {
        return getImageUrl(url);
    }
}
