/*
 * Receives decoded image results from the Fresco pipeline on the executor given at subscribe time
 * and turns them into bitmaps that outlive the pipeline's reference. An animated image yields its
 * first frame rendered into a new ARGB_8888 bitmap, and a static bitmap image yields a copy.
 * Either bitmap is posted through the image service's runtime handler to a delivery runnable that
 * calls the stored callback. Image types other than these two, failures and missing results are
 * only logged or ignored, so no callback is made for them.
 */
package app.network;

import android.graphics.Bitmap;
import android.os.Handler;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

import me.ele.star.waimaihostutils.common.logging.Log;

public class OriginalImageSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    //声明一个image service引用，用于访问MainLooper Handler
    final MiniImageService imageService;
    /**
     * Read later by the delivery runnables on the handler's thread, which skip delivery when it is
     * null.
     */
    final ImageLoader2.DrawableCallback callback;


    OriginalImageSubscriber(MiniImageService imageService, ImageLoader2.DrawableCallback callback) {
        this.imageService = imageService;
        this.callback = callback;
    }


    /**
     * @see MiniImageService#loadOriginalImage
     * 执行在非 UI 线程上，
     * 由 subscribe 时传入的 Executor 调度
     */
    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        Log.d(MiniImageService.TAG, "[loadOriginalImage] onNewResultImpl enter");
        // Only a finished data source is handled; intermediate results return early and leave the
        // final one to a later call.
        if (!dataSource.isFinished()) {
            Log.d(MiniImageService.TAG, "[loadOriginalImage] dataSource finished");
            return;
        }
        // getResult returns a reference the caller must close, or null when there is no result, in
        // which case nothing is delivered.
        CloseableReference<CloseableImage> imageReference = dataSource.getResult();

        if (imageReference != null) {
            // The clone is a second handle to the same image, used while reading it; the finally
            // block closes both handles, so the pipeline can release the image even if rendering
            // or copying throws.
            CloseableReference<CloseableImage> closeableReference = imageReference.clone();
            try {
                CloseableImage closeableImage = closeableReference.get();
                if (closeableImage instanceof CloseableAnimatedImage) {
                    Log.d(MiniImageService.TAG, "[loadOriginalImage] CloseableAnimatedImage");
                    AnimatedImageResult animatedImageResult =
                            ((CloseableAnimatedImage) closeableImage).getImageResult();
                    if (animatedImageResult != null && animatedImageResult.getImage() != null) {
                        int w = animatedImageResult.getImage().getWidth();
                        int h = animatedImageResult.getImage().getHeight();
                        // The new bitmap takes the animation's own dimensions, so a 200x100
                        // animation allocates 200 x 100 x 4 = 80,000 bytes here; only frame 0 is
                        // rendered, so the delivered drawable is static.
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        animatedImageResult.getImage().getFrame(0).renderFrame(w, h, bitmap);
                        // The provider is non-null here because loadOriginalImage returns early
                        // when it is null, and the field is set only in the MiniImageService
                        // constructor.
                        Handler handler = MiniImageService.getAppRuntime(imageService).getHandler();
                        if (handler != null) {
                            handler.post(new DeliverBitmapRunnable(this, bitmap));
                        } else {
                            Log.d(MiniImageService.TAG, "[loadOriginalImage] handler null");
                        }
                    }
                } else if (closeableImage instanceof CloseableBitmap) {
                    Log.d(MiniImageService.TAG, "[loadOriginalImage] CloseableBitmap");
                    CloseableBitmap closeableBitmap = (CloseableBitmap) closeableImage;
                    Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                    // A recycled bitmap can no longer be read, so it is skipped with a log message
                    // and nothing is delivered.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The immutable copy has its own pixels, so it stays valid after both
                        // references are closed in the finally block and the pipeline releases the
                        // original.
                        Bitmap copiedBitmap = bitmap.copy(bitmap.getConfig(), false);
                        Handler handler = MiniImageService.getAppRuntime(imageService).getHandler();
                        if (handler != null) {
                            handler.post(new DeliverCopiedBitmapRunnable(this, copiedBitmap));
                        } else {
                            Log.d(MiniImageService.TAG, "[loadOriginalImage] handler null");
                        }
                    } else {
                        Log.d(MiniImageService.TAG, "[loadOriginalImage] bitmap is null or isRecycled is true ");
                    }
                }
            } finally {
                imageReference.close();
                closeableReference.close();
            }
        }
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        Log.d(MiniImageService.TAG, "[loadOriginalImage] onFailureImpl");
        if (dataSource != null) {
            Throwable throwable = dataSource.getFailureCause();
            if (throwable != null) {
                Log.e(MiniImageService.TAG, "[loadOriginalImage] onFailureImpl = " + throwable.toString());
            }
        }
    }

}
