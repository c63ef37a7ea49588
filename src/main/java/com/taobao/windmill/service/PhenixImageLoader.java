/*
 * Loads images into views or callbacks through Phenix. loadInto runs on the main thread: it checks
 * the view's tag for the ticket of an earlier fetch, clears the view for an empty URL, and
 * otherwise rewrites the URL with an image strategy sized to the view and starts a fetch whose
 * ticket goes back into the tag. The success and fail listeners hold the view weakly, so a fetch
 * that ends after the view is gone changes nothing. load skips the strategy and hands the drawable
 * to a callback instead.
 */
package com.taobao.windmill.service;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.windmill.bundle.WindmillSdk;
import com.taobao.windmill.bundle.container.utils.BitmapUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;

import app.network.ImageEvent;
import app.network.ImageFailEvent;
import app.network.ImageSuccessEvent;
import app.network.ResultConsumer;

import java.lang.ref.WeakReference;

public class PhenixImageLoader implements ImageLoader2 {

    /**
     * Handler on the main looper; loadInto posts through it so views are touched on the UI thread
     * whatever thread calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadInto(final ImageView view, final String imageUrl, final ImageOptions2 options) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null view makes the posted runnable do nothing.
                if (view != null) {
                    if (view.getTag() instanceof com.taobao.phenix.intf.e) {
                        com.taobao.phenix.intf.e ticket = (com.taobao.phenix.intf.e) view.getTag();
                        //取消多次setImageDrawable()引起的loadImage()调用，保证本ImageView只有一个request处于加载中
                        ticket.a();
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        // An empty URL clears the image instead of fetching.
                        view.setImageDrawable(null);
                    } else {
                        String url = resolveUrl(view, imageUrl, options);
                        // limitSize and releasableDrawable are set only on this path; load below
                        // sets neither.
                        PhenixCreator creator = com.taobao.phenix.intf.d.h().a(url).limitSize(view).releasableDrawable(true);

                        creator.succListener(new ImageSuccessListener(options, view, url));
                        creator.failListener(new ImageFailListener(options, view, url));
                        // Storing the fetch result in the tag lets the next loadInto on this view
                        // find it at the instanceof check above.
                        view.setTag(creator.fetch());
                    }
                }
            }
        });
    }

    /**
     * 是否使用图片策略解析
     */
    public String resolveUrl(ImageView imageView, String imageUrl, ImageOptions2 options) {
        //Enable image strategy by default in Windmill
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            //use image strategy
            return applyImageStrategy(imageView, imageUrl, options);
        }
        // A null view or empty URL is returned untouched, with no strategy applied.
        return imageUrl;
    }

    /**
     * 使用图片策略
     */
    public String applyImageStrategy(ImageView imageView, String imageUrl, ImageOptions2 options) {
        ImageStrategyConfig config = buildStrategyConfig(options);
        if(config != null) {
            int height, width;
            // Layout params win over measured size. MATCH_PARENT and WRAP_CONTENT are negative
            // constants, so for a view with width 200 and WRAP_CONTENT height, decideUrl gets
            // width 200 and height -2. Measured sizes are used only when there are no layout
            // params, and they are 0 before layout.
            if (imageView.getLayoutParams() != null) {
                height = imageView.getLayoutParams().height;
                width = imageView.getLayoutParams().width;
            } else {
                height = imageView.getHeight();
                width = imageView.getWidth();
            }
            imageUrl = ImageStrategyDecider.decideUrl(imageUrl, width, height, config);
        }
        return imageUrl;
    }
    
    /**
     * 构造图片策略配置，使用名称为weapp/weappsharpen的策略配置
     * @param options 图片选项，可为null
     * @return 图片策略配置
     */
    private ImageStrategyConfig buildStrategyConfig(ImageOptions2 options) {
        // Circle options pick the "weappsharpen" strategy; anything else, null options included,
        // picks "weapp", both with 70 as the second argument.
        ImageStrategyConfig.Builder configBuilder =
                ImageStrategyConfig.newBuilderWithName(options != null && options.circle ? "weappsharpen" : "weapp", 70);
        if (options != null && !TextUtils.isEmpty(options.placeholder)) {
            // The placeholder string is used as a SizeLimitType constant name, so a string that
            // names no constant makes valueOf throw IllegalArgumentException.
            configBuilder.setSizeLimitType(ImageStrategyConfig.SizeLimitType.valueOf(options.placeholder));
        }

        return configBuilder.build();
    }
    @Override
    public void load(String url, ImageOptions2 options, final ImageLoadCallback callback) {
        PhenixCreator creator = com.taobao.phenix.intf.d.h().a(url);
        // A positive width adds a bitmap processor built from the application and that width;
        // unlike loadInto, no URL strategy is applied.
        if (options != null && options.width > 0) {
            creator.bitmapProcessors(new com.taobao.phenix.compat.effects.a(WindmillSdk.getInstance().getApplication(), options.width));
        }
        creator.succListener(new ResultConsumer() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    return handleSuccess((ImageSuccessEvent) event);
                }

                public boolean handleSuccess(ImageSuccessEvent succEvent) {
                    BitmapDrawable drawable = succEvent.getDrawable();
                    // The callback fires only for a non-null drawable. No failure listener is
                    // registered here, so the callback hears only of successes.
                    if (drawable != null && callback != null) {
                        callback.onImageFinish(drawable);
                    }
                    return false;
                }
            }).fetch();
    }

    /**
     * Applies a successful fetch to its view, if the view can still be reached.
     */
    static class ImageSuccessListener implements ResultConsumer {

        /**
         * Held weakly so a pending fetch does not keep the view alive.
         */
        private WeakReference<ImageView> imageRef;
        private ImageOptions2 options;
        private String url;
        private final static String DRAWABLE_TAG = "drawable";

        ImageSuccessListener(ImageOptions2 options, ImageView view, String url){
            this.options = options;
            this.imageRef = new WeakReference<ImageView>(view);
            this.url = url;
        }

        @Override
        public boolean onHappen(ImageEvent event) {
            return onSuccess((ImageSuccessEvent) event);
        }

        public boolean onSuccess(ImageSuccessEvent succEvent) {

            Drawable drawable = succEvent.getDrawable();
            ImageView view = imageRef.get();
            if(view != null && drawable != null){
                // With a positive width, the bitmap goes through BitmapUtils.process and the view
                // gets the processed result; if setting that throws, the original drawable is set
                // instead and errors are logged.
                if(options != null && options.width > 0){
                    if(((BitmapDrawable)drawable).getBitmap() != null){
                        BitmapUtils.process(((BitmapDrawable)drawable).getBitmap(), options.width, new BitmapUtils.BitmapCallback() {
                            @Override
                            public void onBitmap(@NonNull Bitmap bitmap) {
                                try{
                                    view.setImageDrawable(new BitmapDrawable(view.getContext().getResources(), bitmap));
                                }catch (Exception e1){
                                    try{
                                        LogUtils.logError(e1.getMessage(), "", e1);
                                        view.setImageDrawable(drawable);
                                    }catch (Exception e2){
                                        LogUtils.logError(e2.getMessage(), "", e1);
                                    }
                                }
                            }
                        });
                    }else {
                        // A drawable without a bitmap is set as it is, and any error is logged
                        // rather than thrown.
                        try{
                            view.setImageDrawable(drawable);
                        }catch (Exception e2){
                            LogUtils.logError(e2.getMessage(), "", e2);
                        }
                    }
                } else{
                    // Without a width option the drawable is set directly.
                    view.setImageDrawable(drawable);
                }
            }
            return false;
        }
    }

    /**
     * Keeps the same data as the success listener; on failure it leaves the view unchanged and
     * returns false in both branches.
     */
    static class ImageFailListener implements ResultConsumer {

        private WeakReference<ImageView> imageRef;
        private String url;
        private ImageOptions2 options;

        ImageFailListener(ImageOptions2 options, ImageView view, String url){
            this.options = options;
            this.imageRef = new WeakReference<ImageView>(view);
            this.url = url;
        }

        @Override
        public boolean onHappen(ImageEvent event) {
            return onFailure((ImageFailEvent) event);
        }

        public boolean onFailure(ImageFailEvent failEvent) {

            ImageView view = imageRef.get();
            if(view == null){
                return false;
            }
            return false;
        }
    }
}
