/*
 * A title bar that inflates basic_title_bar into itself and exposes a left image and text, a
 * title, a right image and text, and a divider. Each setter passes straight to an inner view. The
 * views are looked up once in initView, and the setters without null checks rely on the layout
 * providing each id.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class BasicTitleBar extends RelativeLayout {

	/**
	 * Inner layout that takes the background color in place of this view.
	 */
	private View rootLayout;
	private ImageView rightImage, leftImage;
	private TextView titleView;
	private TextView leftText,rightText;
	private View divider;

    public ImageView getRightImage() {
        return rightImage;
    }

    public BasicTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BasicTitleBar(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.basic_title_bar, this);
		rootLayout = findViewById(R.id.layout);
		rightImage = (ImageView) findViewById(R.id.search);
		leftImage = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		leftText = (TextView) findViewById(R.id.left);
		rightText=(TextView) findViewById(R.id.right);
		divider = findViewById(R.id.divider);

	}

	/**
	 * Colors the inflated layout instead of this RelativeLayout, so a background set on this view
	 * itself is left as it was.
	 */
	@Override
	public void setBackgroundColor(int color) {
		rootLayout.setBackgroundColor(color);
	}

	public void setRightBtnListener(OnClickListener listener) {
		rightImage.setOnClickListener(listener);
	}

	public void setRightBtnVisibility(int visibility) {
		rightImage.setVisibility(visibility);
	}

    /**
     * A null drawable is ignored and the current image stays.
     */
    public void setRightDrawable(Drawable drawable) {
        if (rightImage != null && drawable != null) {
            rightImage.setImageDrawable(drawable);
        }
    }

    public void setRightImageResource(int resId) {
        // Resource ids of zero or below are ignored.
        if (rightImage != null && resId > 0) {
            rightImage.setImageResource(resId);
        }
    }

    public void setLeftImageResource(int resId) {
        if (leftImage != null && resId > 0) {
            leftImage.setImageResource(resId);
        }
    }

	public void setLeftBtnVisibility(int visibility) {
		leftImage.setVisibility(visibility);
	}
	
	public void setLeftCancelVisibility(int visibility){
		leftText.setVisibility(visibility);
	}
	
	public void setLeftCancelColor(int color){
		leftText.setTextColor(color);
	}

	/**
	 * The same listener is set on both the back image and the left text, so tapping either one
	 * triggers it.
	 */
	public void setLeftBtnListener(OnClickListener listener) {
		leftImage.setOnClickListener(listener);
		leftText.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setTitle(int resId){
	    // Resolves the string resource and delegates to setTitle(String).
	    setTitle(getContext().getString(resId));
	}
	
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTitleSize(int size) {
		// TextView.setTextSize(float) reads the value as scaled pixels (sp).
		titleView.setTextSize(size);
	}

	public CharSequence getTitle() {
		return titleView.getText();
	}

    public TextView getTitleTextView(){
        return titleView;
    }
	
	public void setRightText(String string){
		rightText.setText(string);
	}
	
	public void setRightTextVisibility(int visibility) {
		rightText.setVisibility(visibility);
	}
	
	public void setRightTextColor(int color) {
		rightText.setTextColor(color);
	}
	
	public void setRightTextListener(OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

    public void setDividerVisibility(int visibility){
        divider.setVisibility(visibility);
    }
}
