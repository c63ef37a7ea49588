/*
 * Loads an image by URL through Fresco's image pipeline and hands the decoded result to a
 * DrawableCallback, or sets it straight on an ImageView. Both public entry points check their
 * inputs, get the Context from a weak reference and take an executor from the ContextProvider.
 * They then call loadOriginalImage, which builds the request, fetches the decoded image and
 * subscribes an OriginalImageSubscriber on that executor. Any missing input ends the call with a
 * debug log and no callback. A second private path fetches through another loader and passes a
 * copied bitmap to the callback.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import me.ele.star.waimaihostutils.common.logging.Log;

/**
 * 图片加载Service
 */

public class MiniImageService implements ImageLoader2{
    public static final String TAG = "MiniImageService";

    /**
     * Supplies the executor used for pipeline callbacks; while it is null, every load returns
     * early.
     */
    private ContextProvider appRuntime = null;

    /**
     * Held weakly so the service does not keep the Context alive; once the Context is collected,
     * loads return without fetching.
     */
    private WeakReference<Context> contextRef;

    /**
     * Static accessor for a given instance's provider, since the field itself is private.
     */
    public static ContextProvider getAppRuntime(MiniImageService service) {
        return service.appRuntime;
    }

    /**
     * Neither argument is checked here; a null provider is only caught when a load starts.
     */
    public MiniImageService(Context context, ContextProvider provider) {
        contextRef = new WeakReference<Context>(context);
        appRuntime = provider;
    }

    /**
     * Shows the image at url in view; on failure or a null drawable only a log is written, and the
     * view keeps whatever it showed before.
     */
    @Override
    public void loadInto(final ImageView view, String url) {
        Log.d(TAG, "[setImageUrl] enter");
        if (contextRef == null || view == null || TextUtils.isEmpty(url) || appRuntime == null) {
            Log.d(TAG, "[setImageUrl] params null");
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            Log.d(TAG, "[setImageUrl] context null");
            return;
        }
        Log.d(TAG, "[setImageUrl] getAppWorker");
        // Asked for on every call, so each load uses whatever executor the provider returns at
        // that moment; null aborts the load.
        ExecutorService executorService = appRuntime.getExecutor();
        if (executorService == null) {
            Log.d(TAG, "[setImageUrl] executorService null");
            return;
        }

        Log.d(TAG, "[setImageUrl] MiniImageService setImageUrl = " + url);
        // The anonymous callback holds a strong reference to view until the subscriber calls back
        // with a result.
        loadOriginalImage(context, url, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable drawable) {
                if (drawable != null) {
                    Log.d(TAG, "[setImageUrl] onImageFinish success");
                    view.setImageDrawable(drawable);
                } else {
                    Log.d(TAG, "[setImageUrl] onImageFinish fail");
                }
            }
        }, executorService);
    }

    /**
     * Makes the same checks as loadInto but hands the result to the caller's callback, so the
     * caller decides how to treat a null drawable.
     */
    @Override
    public void loadDrawable(String url, DrawableCallback drawableCallback) {
            Log.d(TAG, "[loadImage] enter");
            if (contextRef == null || TextUtils.isEmpty(url) ||  drawableCallback == null || appRuntime == null) {
                Log.d(TAG, "[loadImage] loadImage error");
                return;
            }
        Context context = contextRef.get();
        if (context == null) {
            Log.d(TAG, "[loadImage] context null");
            return;
        }
        Log.d(TAG, "[loadImage] getAppWorker");
        ExecutorService executorService = appRuntime.getExecutor();
        if (executorService == null) {
            Log.d(TAG, "[loadImage] executorService null");
            return;
        }
        Log.d(TAG, "[loadImage] MiniImageService loadImage = " + url);
        loadOriginalImage(context, url, drawableCallback, executorService);
        }

    /**
     * Repeats the null checks, including the provider, so no request is ever built from missing
     * input.
     */
    private void loadOriginalImage(Context context, String url, final DrawableCallback callback, Executor executor) {
        if (context == null || TextUtils.isEmpty(url) || callback == null || executor == null || appRuntime == null) {
            Log.d(TAG, "[loadOriginalImage] params = null return ");
            return;
        }

        Uri uri = Uri.parse(url);
        // Only the source URI is set, so the request uses the builder's default options with no
        // resize settings.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();

        // The context is passed as the request's caller context; the returned DataSource delivers
        // the result to its subscribers.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);

        DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new OriginalImageSubscriber(this,callback);
        // Subscriber methods are run on executor, not necessarily on the main thread.
        dataSource.subscribe(dataSubscriber, executor);
    }

    /**
     * Fetches url through another image loader; on success the callback gets a new BitmapDrawable
     * built from a copy of the bitmap.
     */
    private void loadOriginalImageFromPhenix(Context context, String url,
                                             final DrawableCallback callback) {
        if (context == null || TextUtils.isEmpty(url) || callback == null) {
            Log.d(TAG, "[loadOriginalImageFromPhenix] params = null return ");
            return;
        }

        com.taobao.phenix.intf.d.h().a(url)
                .succListener(new ImageEventListener() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        return handleSuccess((ImageSuccessEvent) event);
                    }

                    public boolean handleSuccess(ImageSuccessEvent succPhenixEvent) {
                        if (succPhenixEvent != null && succPhenixEvent.getDrawable() != null && callback != null) {
                            BitmapDrawable drawable = succPhenixEvent.getDrawable();

                            if (drawable instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = drawable;
                                Bitmap original = bitmapDrawable.getBitmap();
                                // The copy has the original's width, height and config, so a
                                // 200x100 ARGB_8888 bitmap yields a new 200x100 ARGB_8888 bitmap;
                                // drawing the original at 0,0 then fills it exactly.
                                Bitmap copied = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
                                Canvas c = new Canvas(copied);
                                c.drawBitmap(original, 0f, 0f, null);

                                Log.d(TAG, "[loadOriginalImageFromPhenix] call onResult");
                                callback.onDrawable(new BitmapDrawable(copied));
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    Log.d(TAG, "[loadOriginalImageFromPhenix] call onResult SDK_INT >= 16");
                                    callback.onDrawable(drawable);
                                } else {
                                    Log.d(TAG, "[loadOriginalImageFromPhenix] call onResult else");
                                    callback.onDrawable(drawable);
                                }
                            }
                        }
                        return false;
                    }
                })
                .failListener(new ImageEventListener() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        return handleFailure((ImageFailureEvent) event);
                    }

                    // Only logs, and the callback is never told about the failure, so a caller
                    // waiting on it receives nothing.
                    public boolean handleFailure(ImageFailureEvent failPhenixEvent) {
                        Log.d(TAG, "[loadOriginalImageFromPhenix] call onResult fail");
                        return false;
                    }
                })
                .fetch();
    }
}
