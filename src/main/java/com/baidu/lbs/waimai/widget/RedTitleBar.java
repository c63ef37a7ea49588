/*
 * Inflates a title bar with a back button, a title and a right-hand text, and offers setters for
 * their text, color, size, click listeners and shared background. Both constructors call init,
 * which looks up all four views once.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

/**
 * 带返回按钮、标题和右侧文字的标题栏
 */
public class RedTitleBar extends RelativeLayout {

    private TextView titleText;
    private TextView rightText;
    private ImageButton backButton;
    private View rootView;

    public RedTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedTitleBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.inflate(context, R.layout.red_title_bar, this);
        titleText = (TextView) this.findViewById(R.id.title);
        backButton = (ImageButton) this.findViewById(R.id.back);
        rightText = (TextView) this.findViewById(R.id.right);
        rootView = this.findViewById(R.id.titlebar_root_view);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
    
    @SuppressWarnings("deprecation")
    public void setRightTextColor(int colorId) {
    	// Takes a color resource id and resolves it here, unlike setTitleTextColor, which takes a
    	// color value.
    	rightText.setTextColor(getResources().getColor(colorId));
    }
    
    public void setRightTextSize(int unit, float dpSize) {
    	// The size is read in the given TypedValue unit, such as COMPLEX_UNIT_SP.
    	rightText.setTextSize(unit, dpSize);
    }
    
    public TextView getRightText() {
        // Returns the live view, so callers can change anything the setters do not cover.
        return rightText;
    }

    public void setRightListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setLeftListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * The same background goes on the root view and the back button, the button its own copy where one can be made.
     */
    public void setRootViewBackground(Drawable backGround){
        rootView.setBackgroundDrawable(backGround);
        // Passing null clears both backgrounds; a drawable without a constant state is shared by
        // both views.
        backButton.setBackgroundDrawable(backGround != null && backGround.getConstantState() != null
                ? backGround.getConstantState().newDrawable(getResources()) : backGround);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }
}
