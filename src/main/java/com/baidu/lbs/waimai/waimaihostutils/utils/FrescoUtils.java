/*
 * Wraps the Fresco image pipeline for the app. Several methods fetch a decoded bitmap for a URL
 * and subscribe a BaseBitmapDataSubscriber on the UI-thread immediate executor, while others build
 * Drawee controllers that load straight into a SimpleDraweeView. The remaining helpers work on
 * bitmaps directly: they check the disk cache, recycle bitmaps held by views or drawables, turn an
 * image file into a Base64 JPEG string and rewrite .png URLs to their @2x variants. No state is
 * shared between calls, and each load starts its own request.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;

public class FrescoUtils {

    /**
     * 网络上下载的bitmap
     */
    public static void downloadRemoteBitmap(@NonNull String url, @NonNull BaseBitmapDataSubscriber baseBitmapDataSubscriber) {
        // Callbacks run on the main thread, or inline if the result already arrives there, so the
        // subscriber may touch views directly.
        ImageRequest request = ImageRequest.fromUri(url);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(baseBitmapDataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 显示小图
     *
     * @param imageUrl
     * @param mSimpleDraweeView
     */
    public static void displaySimpleDraweeView(String imageUrl, SimpleDraweeView mSimpleDraweeView) {
        // The listener holds the view only through a soft reference, so a pending load does not
        // keep the view alive by itself. If the reference has been cleared, the resize is simply
        // skipped.
        final SoftReference<SimpleDraweeView> reference = new SoftReference<>(mSimpleDraweeView);
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // A zero height would divide by zero. Otherwise the view takes the image's ratio,
                // so a 400x200 image gives 2.0.
                if (imageInfo.getHeight() != 0) {
                    if (reference != null && reference.get() != null) {
                        SimpleDraweeView mSimpleDraweeView = reference.get();
                        mSimpleDraweeView.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }
        };
        PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        mPipelineDraweeControllerBuilder.setUri(Uri.parse(imageUrl));
        // Passing the current controller lets Fresco reuse it instead of allocating a new one on
        // each rebind.
        mPipelineDraweeControllerBuilder.setOldController(mSimpleDraweeView.getController());
        mPipelineDraweeControllerBuilder.setControllerListener(listener);
        mSimpleDraweeView.setController(mPipelineDraweeControllerBuilder.build());
    }

    /**
     * 显示图片
     *
     * @param imageUrl
     * @param v
     */
    public static void displayImage(String imageUrl, final ImageView v) {
        displayImage(imageUrl, v, false);
    }
    /**
     * isPortrail only changes failure handling: when it is true, a failed load clears the stored
     * portrait URL through HostBridge.
     */
    public static void displayImage(String imageUrl, final ImageView v, final boolean isPortrail) {
        long startTime = System.nanoTime();
        ImageRequest request = ImageRequest.fromUri(imageUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                try {
                    if (!isBitmapRecycled(bitmap)) {
                        // The pipeline's bitmap is only valid during this callback, so an
                        // immutable copy is set on the view. A null or recycled result leaves the
                        // view unchanged, and any exception is printed rather than thrown.
                        v.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            	// 图像加载出错需要清除url
            	if (isPortrail) {
            		HostBridge.clearPortrailUrl();
            	}
            }
        };
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 显示图片
     */
    public static void displayImage(String imageUrl, final BaseBitmapDataSubscriber subscriber) {
        long startTime = System.nanoTime();
        ImageRequest request = ImageRequest.fromUri(imageUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // This is the same fetch as the ImageView overload, but the caller's subscriber decides
        // what to do with the bitmap and with failures.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 判断是否存在缓存的地址
     *
     * @param imageUrl
     * @return
     */
    public static boolean isCacheExist(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }

        // Only the main disk cache is checked, with the raw URL string as the key. Null or empty
        // URLs return false before the pipeline is touched.
        if (Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(imageUrl))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * bitmap 置为空
     *
     * @param bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Null or already-recycled bitmaps are skipped, so calling this twice is harmless.
        if (isBitmapRecycled(bitmap) == false) {
            bitmap.recycle();
        }
    }

    /**
     * Detaches the drawable's callback, recycles its bitmap when it is a BitmapDrawable, then
     * clears the image and the background. Nothing happens when the view or its drawable is null,
     * and any exception along the way is ignored.
     */
    public static void recycleBitmap(ImageView imageView) {
        if (imageView != null) {
            try {
                Drawable d = imageView.getDrawable();
                if (d != null) {
                    d.setCallback(null);
                    if (d instanceof BitmapDrawable) {
                        // 回收bitmap
                        Bitmap b = ((BitmapDrawable) d).getBitmap();
                        b.recycle();
                    }
                    imageView.setImageBitmap(null);
                    imageView.setBackgroundDrawable(null);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void recycleDrawable(Drawable d) {
        if (d != null && d instanceof BitmapDrawable) { // 判断是否是bitmap
            Bitmap b = ((BitmapDrawable) d).getBitmap(); // 获取 bitmap
            // Unlike the ImageView overload, this checks for a null or recycled bitmap before
            // recycling. Drawables that are not BitmapDrawables are left alone.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    /**
     * imgFile2Base64Str
     *
     * @param path
     * @return
     */
    public static String imgFile2Base64Str(String path) {
        String imageBase64 = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            // If the file can't be decoded, decodeFile yields null and the compress call throws,
            // and the empty catch then leaves the result null. The output is always JPEG at
            // quality 100, whatever the source format, and Base64.DEFAULT wraps it into lines.
            bitmap = BitmapFactory.decodeFile(path);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            imageBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {

        }
        return imageBase64;

    }

    public static String doubleUrl(String url) {
        return url != null ? url.replace(".png", "@2x.png") : null;
    }

    public static String doubleBigUrl(String url) {
        return url != null ? url.replace(".png", "big@2x.png") : null;
    }

    /**
     * Null counts as recycled, so callers can guard with this single check before touching a
     * bitmap.
     */
    public static boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * 加载gif动图
     * @param picDraweeView 图片查看器
     * @param url gif网络地址
     */
    public static void loadGifPicOnNet(SimpleDraweeView picDraweeView, @NonNull String url) {
        // Animations start as soon as the GIF is ready. No old controller is passed, so a fresh
        // one replaces whatever the view held.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build();
        picDraweeView.setController(controller);
    }
}
