/*
 * Shows a nav bar icon as one lazily built round image view, and reloads the picture from a URL
 * only when the URL changes. createView must run before setImageUrl or setImageVisibility, because
 * both do nothing while the view is still null. Pictures come from the ImageLoader2 service, and
 * each loaded bitmap is both shown and passed to the hosting WMLActivity's onSnapshot.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.widget.WMLRoundImageView;
import com.taobao.windmill.service.ImageLoader2;

public class ImageNavItem extends NavBarItem implements ImageItem2{

    private ImageView imageView;
    private String imageUrl;

    @Override
    public View createView(Context context) {
        // Later calls return the same view, so this item owns exactly one view.
        if (imageView == null) {
            imageView = new WMLRoundImageView(context);
            // The icon is about 26.88dp square, with an 11.5dp left margin.
            int size = CommonUtils.dipToPx(context, 26.88f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(CommonUtils.dipToPx(context, 11.5f), 0 , 0 ,0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(android.R.color.white);
        }
        return imageView;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String style) {

    }

    @Override
    public void setImageUrl(String url) {
        // TextUtils.equals treats two nulls as equal, so a repeated URL is skipped. The URL is
        // recorded only when a view exists, so a URL set before createView is not remembered and
        // loads when it is set again.
        if (!TextUtils.equals(url, imageUrl)) {
            if (imageView != null) {
                loadImage(imageView, url);
                imageUrl = url;
            }
        }
    }

    @Override
    public void setImageVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    private void loadImage(final ImageView imageView, String url) {
        ImageLoader2 imageLoader = ServiceLocator.getService(ImageLoader2.class);
        imageLoader.load(url, null, new ImageLoader2.ImageLoadCallback() {
            @Override
            public void onImageFinish(Drawable drawable) {
                // The image is shown only for a BitmapDrawable result in a WMLActivity context.
                // Any other drawable or context leaves the image unchanged.
                if (imageView.getContext() instanceof WMLActivity && drawable instanceof BitmapDrawable) {
                    imageView.setImageDrawable(drawable);
                    WMLActivity activity = (WMLActivity)imageView.getContext();
                    // The snapshot is keyed by the activity's app name.
                    activity.onSnapshot(activity.getAppName(), ((BitmapDrawable)drawable).getBitmap());
                }
            }
        });
    }
}
