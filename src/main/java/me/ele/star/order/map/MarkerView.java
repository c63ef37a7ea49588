/*
 * Custom map marker view made of an info window, with a main title, optional subtitle and arrow,
 * stacked vertically above an icon. The layout is inflated into the view itself in the
 * constructor, and the child views are looked up once. setMarkerType switches the icon styling for
 * rider, shop, user or hidden-icon markers. The anchor point and the current size decide a
 * translation that puts the view's horizontal centre and bottom edge on the anchor, shifted down
 * by a per-type offset. That translation is recomputed on every size change and every new anchor.
 */
package me.ele.star.order.map;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class MarkerView extends LinearLayout {
    /**
     * Marker types stored in markerType. TYPE_NONE is the starting value and has no branch in
     * setMarkerType or updatePosition, so it keeps the inflated layout as is and gets no vertical
     * offset.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_RIDER = 1;
    public static final int TYPE_SHOP = 2;
    public static final int TYPE_USER = 3;
    public static final int TYPE_HIDE_ICON = 4;

    public SimpleDraweeView iconImage;
    public View markerIconView;
    public ImageView iconFrame;
    public TextView mainTitleView;
    public ImageView arrowView;
    public final TextView subTitleView;
    public View infoWindowView;
    /**
     * Starts as TYPE_NONE, so the first setMarkerType call with any other type runs its branch.
     */
    public int markerType = TYPE_NONE;
    /**
     * Target point for updatePosition. While it is null, no translation is applied.
     */
    public Point anchorPoint;

    public MarkerView(Context context) {
        this(context, null);
        InstantFixClassMap.get(412, 2339);
    }

    public MarkerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        InstantFixClassMap.get(412, 2340);
    }

    public MarkerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(412, 2341);
        // Attaches the inflated layout as children of this view, so the findViewById calls below
        // must come after it. Turning off child clipping keeps children drawn outside the bounds
        // visible, such as the rider icon raised by 10dp.
        LayoutInflater.from(context).inflate(OrderResources.LayoutRes2.od_map_marker_info_window_layout, this, true);
        setClipChildren(false);
        setOrientation(LinearLayout.VERTICAL);
        infoWindowView = findViewById(OrderResources.IdRes2.message);
        mainTitleView = (TextView) findViewById(OrderResources.IdRes2.od_map_marker_status);
        subTitleView = (TextView) findViewById(OrderResources.IdRes2.od_map_marker_info);
        markerIconView = findViewById(OrderResources.IdRes2.marker_icon);
        iconImage = (SimpleDraweeView) findViewById(OrderResources.IdRes2.marker_icon_content);
        iconFrame = (ImageView) findViewById(OrderResources.IdRes2.marker_icon_frame);
        arrowView = (ImageView) findViewById(OrderResources.IdRes2.marker_arrow);
    }

    public void setInfoWindowClickListener(OnClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2342);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2342, new Object[]{this, listener});
        } else {
            // Only the info window area gets the listener, not the icon.
            infoWindowView.setOnClickListener(listener);
        }
    }

    public int getMarkerType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2343);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(2343,
                new Object[]{this})).intValue() : markerType;
    }

    public void setInfoWindowArrow(int visibility) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2344);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2344, new Object[]{this, new Integer(visibility)});
        } else {
            arrowView.setVisibility(visibility);
        }
    }

    public void setIconResource(int icon) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2345);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2345, new Object[]{this, new Integer(icon)});
        } else {
            iconImage.setImageResource(icon);
        }
    }

    public void setIconResourceWithSize(int icon, int width, int height) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2346);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2346, new Object[]{this, new Integer(icon),
                    new Integer(width), new Integer(height)});
        } else {
            // Replaces the icon's layout params with fresh FrameLayout params of the given pixel
            // size, so any margins set earlier by setMarkerType are dropped.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            iconImage.setLayoutParams(layoutParams);
            iconImage.setImageResource(icon);
        }
    }

    public void setIconUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2347);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2347, new Object[]{this, url});
        } else if (!TextUtils.isEmpty(url)) {
            iconImage.setImageURI(url);
        }
    }

    public void setMarkerType(int markerType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2348);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2348, new Object[]{this, new Integer(markerType)});
        } else if (this.markerType != markerType) {
            this.markerType = markerType;
            if (markerType == TYPE_RIDER) {
                iconFrame.setVisibility(View.GONE);
                // Rider: the frame is hidden, a fixed rider drawable is shown, and the whole icon
                // is raised 10dp.
                iconImage.setImageResource(OrderResources.DrawableRes2.rider_location_map);
                markerIconView.setTranslationY(CommonUtils.dipToPx(getContext(), -10.0F));
            } else if (markerType == TYPE_SHOP) {
                iconFrame.setImageResource(OrderResources.DrawableRes2.od_map_shop_logo_frame);
                // Shop: the icon image is inset inside the logo frame, 6dp from the top and 12dp
                // on each side.
                MarginLayoutParams layoutParams = (MarginLayoutParams) iconImage.getLayoutParams();
                layoutParams.topMargin = CommonUtils.dipToPx(getContext(), 6.0F);
                layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 12.0F);
                layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 12.0F);
            } else if (markerType == TYPE_USER) {
                iconFrame.setImageResource(OrderResources.DrawableRes2.od_map_user_frame);
                // User: a default user drawable sits inside the user frame, inset 7dp from the top
                // and 12dp on each side.
                iconImage.setImageResource(OrderResources.DrawableRes2.marker_default_user);
                MarginLayoutParams layoutParams = (MarginLayoutParams) iconImage.getLayoutParams();
                layoutParams.topMargin = CommonUtils.dipToPx(getContext(), 7.0F);
                layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 12.0F);
                layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 12.0F);
            } else if (markerType == TYPE_HIDE_ICON) {
                // Hides the whole icon container, so only the info window remains.
                markerIconView.setVisibility(View.GONE);
            }
        }
    }

    public void setMainTitle(CharSequence text) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2349);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2349, new Object[]{this, text});
        } else {
            mainTitleView.setText(text);
        }
    }

    public void setSubTitle(CharSequence text) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2350);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2350, new Object[]{this, text});
        } else if (text == null) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(text);
        }
    }

    public void setInfoWindowVisibility(int visibility) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2351);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2351, new Object[]{this, new Integer(visibility)});
        } else {
            infoWindowView.setVisibility(visibility);
        }
    }

    public void setAnchorPoint(Point anchorPoint) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2352);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2352, new Object[]{this, anchorPoint});
        } else {
            // Uses the measured size, which is 0 by 0 before the first measure. onSizeChanged
            // later repositions the view with the real size.
            this.anchorPoint = anchorPoint;
            updatePosition(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public Point getAnchorPoint() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2353);
        return incrementalChange != null ? (Point) incrementalChange._access$dispatch(2353,
                new Object[]{this}) : anchorPoint;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2354);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2354, new Object[]{this, new Integer(w),
                    new Integer(h), new Integer(oldw), new Integer(oldh)});
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            // Recomputes the translation whenever the view size changes, since the offsets depend
            // on width and height.
            updatePosition(w, h);
        }
    }

    private void updatePosition(int width, int height) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(412, 2355);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2355, new Object[]{this, new Integer(width),
                    new Integer(height)});
        } else if (anchorPoint != null) {
            // Centres the view horizontally on the anchor and puts its bottom edge on it, then
            // moves it down by a type offset. For example, an anchor of (200, 300) with width 100
            // and height 80 gives translateX 150 and translateY 220. A rider marker then adds
            // 33dp, a shop 11dp and a user 10dp, while none or a hidden icon adds nothing.
            float translateX = anchorPoint.x - width / 2F;
            float translateY = anchorPoint.y - height;
            if (markerType == TYPE_RIDER) {
                translateY += (float) CommonUtils.dipToPx(getContext(), 33.0F);
            } else if (markerType == TYPE_USER) {
                translateY += (float) CommonUtils.dipToPx(getContext(), 10.0F);
            } else if (markerType == TYPE_SHOP) {
                translateY += (float) CommonUtils.dipToPx(getContext(), 11.0F);
            }
            setTranslationX(translateX);
            setTranslationY(translateY);
        }
    }
}
