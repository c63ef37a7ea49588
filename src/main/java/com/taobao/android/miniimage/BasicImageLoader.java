/*
 * Adapts the image-loader interface to an ImageLoader2 service, which is looked up from
 * ServiceLocator on every call rather than kept in a field. One overload hands the URL straight to
 * the service to load into the ImageView. The other loads a Drawable and passes the outcome to a
 * listener. If the service is missing, both overloads only log an error: nothing is displayed and
 * the listener is never called.
 */
package com.taobao.android.miniimage;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.image.ImageLoaderListener;
import com.taobao.android.pissarro.adaptive.image.ImageOptions;
import com.taobao.android.pissarro.adaptive.image.ImageResult;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.ImageLoader2;

public class BasicImageLoader implements ImageLoader {
    private static final String TAG = "BasicImageLoader";

    @Override
    public void display(String url, ImageOptions imageOptions, final ImageView imageView) {
        ImageLoader2 adapter = ServiceLocator.getService(ImageLoader2.class);
        if (adapter == null){
            Log.e(TAG,"Image service shouldn't be null" );
        } else {
            adapter.loadInto(imageView,url,null);
        }
    }

    @Override
    public void display(final String url, ImageOptions imageOptions, final ImageLoaderListener imageLoaderListener) {
        ImageLoader2 adapter = ServiceLocator.getService(ImageLoader2.class);
        if (adapter == null){
            Log.e(TAG,"Image service shouldn't be null" );
        } else {
            // The url is captured so that the result can carry the requested address. A null
            // drawable is reported through onFailure instead of as an empty result. The options
            // argument is not forwarded to the service.
            adapter.load(url, null,new ImageLoader2.ImageLoadCallback() {
                @Override
                public void onImageFinish(Drawable drawable) {
                    if (drawable != null) {
                        ImageResult imageResult = new ImageResult();
                        imageResult.setDrawable(drawable);
                        imageResult.setUrl(url);
                        imageLoaderListener.onSuccess(imageResult);
                    } else {
                        imageLoaderListener.onFailure();
                    }
                }
            });
        }

    }
}
