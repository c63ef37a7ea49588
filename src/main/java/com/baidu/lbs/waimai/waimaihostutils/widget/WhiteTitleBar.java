/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and keeping references
 * to its title text, back button, right-hand text, right-hand image and root view. Both
 * constructors run init, so every setter can assume those child views have already been looked up.
 * Callers then style the bar, set texts and attach click listeners through thin forwarding
 * methods, or take the right text and image views directly for further changes.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;

public class WhiteTitleBar extends RelativeLayout {
    private Context mContext;

    private TextView mTitle;
    private ImageButton mBack;
    private TextView rightText;
    private ImageView mRightImage;
    private View mRootView;

    public WhiteTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init(context);
    }

    public WhiteTitleBar(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Inflates with this view as the parent, so the layout's children become children of the bar,
     * then caches each child by id for the setters below.
     */
    private void init(Context context) {
        inflate(context, R.layout.white_title_bar, this);
        mTitle = (TextView) findViewById(R.id.title);
        mBack = (ImageButton) findViewById(R.id.back);
        rightText = (TextView) findViewById(R.id.right);
        mRightImage = (ImageView) findViewById(R.id.right_image);
        mRootView = findViewById(R.id.titlebar_root_view);

    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleSize(float size) {
        mTitle.setTextSize(size);
    }

    public void setTitleMaxEms(int count) {
        mTitle.setMaxEms(count);
    }


    public void setRightText(String title) {
        rightText.setText(title);
        // Only when the text equals this one fixed label is the right text view registered for the
        // Button_Empty visual event; any other text skips the registration.
        if ("清空".equals(title)) {
            UTVisualEvent.setViewVisualEvent(mContext, rightText, "Button_Empty", null);
        }
    }

    /**
     * Takes a color resource id and resolves it through getResources, unlike setTitleTextColor,
     * which takes a color value and uses it as is.
     */
    public void setRightTextColor(int resId) {
        rightText.setTextColor(getResources().getColor(resId));
    }

    public void setRightTextSize(int unit, float size) {
        rightText.setTextSize(unit, size);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setRightListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightImageListener(OnClickListener listener) {
        mRightImage.setOnClickListener(listener);
    }

    public void setLeftListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setRootViewBackground(Drawable background) {
        mRootView.setBackgroundDrawable(background);
        // The back button receives its own Drawable built from the same state where one can be made.
        Drawable backBackground = background;
        // With a null background, or one that has no constant state, the root view and the back
        // button end up holding the very same Drawable object.
        if (background != null && background.getConstantState() != null) {
            backBackground = background.getConstantState().newDrawable(getResources());
        }
        mBack.setBackgroundDrawable(backBackground);
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    public void setTitleBarBackgroundColor(int resId) {
        mRootView.setBackgroundColor(getResources().getColor(resId));
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

}
