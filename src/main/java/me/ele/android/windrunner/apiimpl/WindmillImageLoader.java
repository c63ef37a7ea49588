/*
 * Loads mini-app images through the registered ImageLoader2. Each URL is first rewritten by
 * decideImageUrl and then by ImageStrategyDecider. The ImageView variant posts to the shared
 * handler and reads the view's size when the runnable runs. The drawable variant passes a size of
 * 0 by 0.
 */
package me.ele.android.windrunner.apiimpl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import com.taobao.tao.util.ImageStrategyDecider;

import app.network.ContextProvider;
import app.network.ImageLoader2;
import app.network.ImageLoader2.DrawableCallback;

import me.ele.android.windrunner.ServiceRegistry;

import java.io.File;

/**
 * description: 小程序图片加载实现
 */
public class WindmillImageLoader implements com.taobao.windmill.service.i {

    private ImageLoader2 imageService;

    private ContextProvider threadService;

    public WindmillImageLoader() {
        this.imageService = ServiceRegistry.get(ImageLoader2.class);
        this.threadService = ServiceRegistry.get(ContextProvider.class);
    }

    @Override
    public void a(final ImageView view, final String url, final com.taobao.windmill.service.i.b options) {
        // With no image service or an empty URL, the call returns quietly and the view is left as
        // it is.
        if (imageService == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Width and height are read when the posted runnable runs, not at call time; before layout
        // they can still be 0.
        threadService.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String finalUrl = decideImageUrl(url, view.getWidth(), view.getHeight(), options);
                imageService.loadInto(view, finalUrl);
            }

        }, 0);
    }

    @Override
    public void a(String url, com.taobao.windmill.service.i.b options, final com.taobao.windmill.service.i.a callback) {
        // Here the callback is still invoked, with a null drawable, so callers always get an
        // answer.
        if (imageService == null || TextUtils.isEmpty(url)) {
            callback.onImageFinish(null);
            return;
        }
        // No view exists here, so the size passed to ImageStrategyDecider is 0 by 0.
        String finalUrl = decideImageUrl(url, 0, 0, options);
        imageService.loadDrawable(finalUrl, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable drawable) {
                callback.onImageFinish(drawable);
            }
        });
    }

    private String decideImageUrl(String url, Integer maxWidth, Integer maxHeight, com.taobao.windmill.service.i.b options) {
        String imageUrl;
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            if (url.contains(File.separator)) {
                imageUrl = "file://" + url;
            } else {
                imageUrl = url;
            }
        } else {
            imageUrl = url;
        }
        return ImageStrategyDecider.decideUrl(imageUrl, maxWidth, maxHeight, options);
    }
}
