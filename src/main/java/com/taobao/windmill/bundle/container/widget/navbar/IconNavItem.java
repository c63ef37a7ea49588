/*
 * A fixed-size icon button for the navigation bar whose image is fetched by URL. createView builds
 * the ImageView once and returns that same view on later calls. setIcon then loads the image
 * through the ImageLoader2 service and sets the click listener, so it must be called after
 * createView.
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

public class IconNavItem extends NavBarItem {

    private ImageView iconView;

    @Override
    public View createView(Context context) {
        if (iconView == null) {
            iconView = new ImageView(context);
            // 45×48 dp minus 11 dp side padding and 12.5 dp top and bottom padding leaves a 23×23
            // dp area for the image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                CommonUtils.dipToPx(context, 45f),CommonUtils.dipToPx(context, 48f));
            iconView.setLayoutParams(params);
            iconView.setPadding(CommonUtils.dipToPx(context, 11f), CommonUtils.dipToPx(context, 12.5f),
                CommonUtils.dipToPx(context, 11f), CommonUtils.dipToPx(context, 12.5f));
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

    public void setIcon(String url, View.OnClickListener listener) {
        // Does nothing before createView or for a null or empty URL, so any earlier image and
        // listener stay in place.
        if(iconView != null &&  !TextUtils.isEmpty(url)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader2 imageLoader2 = ServiceLocator.getService(ImageLoader2.class);
            imageLoader2.loadInto(iconView, url, null);
            iconView.setOnClickListener(listener);
        }
    }
}
