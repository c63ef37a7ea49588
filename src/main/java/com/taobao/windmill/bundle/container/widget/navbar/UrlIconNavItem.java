/*
 * An icon button for the navigation bar whose image and click listener may be given before or
 * after its view exists. setIconUrl always stores the URL and listener. If the ImageView is
 * already built, it loads and attaches them at once; otherwise createView applies the stored
 * values when it builds the view.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.service.ImageLoader2;

public class UrlIconNavItem extends NavBarItem {

    private ImageView iconView;
    private String iconUrl;
    private View.OnClickListener clickListener;

    @Override
    public View createView(Context context) {
        if (iconView == null) {
            iconView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                CommonUtils.dipToPx(context, 45f),CommonUtils.dipToPx(context, 48f));
            iconView.setLayoutParams(params);
            iconView.setPadding(CommonUtils.dipToPx(context, 11f), CommonUtils.dipToPx(context, 12.5f),
                CommonUtils.dipToPx(context, 11f), CommonUtils.dipToPx(context, 12.5f));

            // Applies values saved by an earlier setIconUrl. An empty URL skips loading, and a
            // null listener is not set.
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader2 imageLoader2 = ServiceLocator.getService(ImageLoader2.class);
                imageLoader2.loadInto(iconView, iconUrl,null);
            }

            if (clickListener != null) {
                iconView.setOnClickListener(clickListener);
            }
        }
        return iconView;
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

    public void setIconUrl(String iconUrl, View.OnClickListener listener) {
        if (iconView != null) {
            ImageLoader2 imageLoader2 = ServiceLocator.getService(ImageLoader2.class);
            imageLoader2.loadInto(iconView, iconUrl,null);
            iconView.setOnClickListener(listener);
        }
        this.iconUrl = iconUrl;
        this.clickListener = listener;
    }
}
