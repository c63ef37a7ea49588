/*
 * A title bar built by inflating basic_title_bar into this RelativeLayout and caching its child
 * views once in init, which both constructors call. Callers then drive it only through setters and
 * getters that forward text, colors, images, visibility and click listeners to those cached views.
 * The right image is the view with id search and the cancel text is the view with id left, so the
 * method names follow position on the bar rather than the ids.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;

/**
 * 标题栏
 */
public class BasicTitleBar extends RelativeLayout {

    /**
     * Inner container from the layout; it receives the background color instead of this view.
     */
    private View mLayout;
    private ImageView mBack;
    private ImageView mSearch;
    private TextView mTitle;
    private TextView mCancel;
    private TextView mRight;
    private View mDivider;


    public ImageView getRightImage() {
        return mSearch;
    }

    public BasicTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicTitleBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.basic_title_bar, this);
        mLayout = findViewById(R.id.layout);
        mSearch = (ImageView) findViewById(R.id.search);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mCancel = (TextView) findViewById(R.id.left);
        mRight = (TextView) findViewById(R.id.right);
        mDivider = findViewById(R.id.divider);
    }

    @Override
    public void setBackgroundColor(int i) {
        // Colors the inflated inner container rather than this RelativeLayout, so the visible bar
        // background follows that child.
        mLayout.setBackgroundColor(i);
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        mSearch.setOnClickListener(listener);
    }

    public void setRightBtnVisibility(int visibility) {
        mSearch.setVisibility(visibility);
    }

    public void setRightDrawable(Drawable drawable) {
        // Returns quietly if the view was not found or no drawable is given, keeping the current
        // image.
        if (mSearch == null) {
            return;
        }
        if (drawable == null) {
            return;
        }
        mSearch.setImageDrawable(drawable);
    }

    public void setRightImageResource(int drawable) {
        if (mSearch == null) {
            return;
        }
        // Resource ids of zero or below are treated as no image and leave the current one in
        // place.
        if (drawable <= 0) {
            return;
        }
        mSearch.setImageResource(drawable);
    }

    public void setLeftImageResource(int drawable) {
        if (mBack == null) {
            return;
        }
        // Same rule as the right image: ids of zero or below keep the current back icon.
        if (drawable <= 0) {
            return;
        }
        mBack.setImageResource(drawable);
    }

    public void setLeftBtnVisibility(int visibility) {
        mBack.setVisibility(visibility);
    }

    public void setLeftCancelVisibility(int visibility) {
        mCancel.setVisibility(visibility);
    }

    public void setLeftCancelColor(int color) {
        mCancel.setTextColor(color);
    }

    /**
     * One listener serves both the back arrow and the cancel text, so either acts as the left
     * action.
     */
    public void setLeftBtnListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        // Resolves the string resource and goes through setTitle(String).
        setTitle(getContext().getString(resId));
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleSize(int size) {
        // TextView.setTextSize with a single value interprets it in scaled pixels.
        mTitle.setTextSize(size);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public TextView getTitleTextView() {
        // Exposes the title view directly for changes the setters do not cover.
        return mTitle;
    }

    public void setRightText(String title) {
        mRight.setText(title);
    }

    public void setRightTextVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    public void setRightTextListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    public void setDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }
}
