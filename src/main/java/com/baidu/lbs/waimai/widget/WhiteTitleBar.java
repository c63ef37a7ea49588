/*
 * Title bar that inflates white_title_bar into itself and exposes its title, back button,
 * right-hand text and right-hand image through setters and getters. The child views are looked up
 * once in initView, so every setter assumes that layout provides the matching ids and is called
 * after construction.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class WhiteTitleBar extends RelativeLayout {

    private TextView titleView;
    private ImageButton backButton;
    private TextView rightText;
    private ImageView rightImage;
    private View rootView;

    public WhiteTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WhiteTitleBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the ids below are found among its own
        // descendants.
        inflate(context, R.layout.white_title_bar, this);
        
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton)findViewById(R.id.back);
        rightText = (TextView)findViewById(R.id.right);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rootView = findViewById(R.id.titlebar_root_view);
    }

    public void setTitle(String title) {
    	titleView.setText(title);
    }
    
    public void setTitleSize(float size) {
    	titleView.setTextSize(size);
    }
    
    public void setTitleMaxEms(int num){
    	titleView.setMaxEms(num);
    }
    
    public void setRightText(String rightTxt){
    	rightText.setText(rightTxt);
    }
    
    /**
     * Takes a color resource id, resolved through Resources.getColor, unlike setTitleTextColor
     * which takes a color value.
     */
    public void setRightTextColor(int color){
    	rightText.setTextColor(getResources().getColor(color));
    }
    
    /**
     * unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, as TextView.setTextSize expects.
     */
    public void setRightTextSize(int unit, float size){
    	rightText.setTextSize(unit, size);
    }

    public TextView getRightText(){
    	return rightText;
    }
    
    public void setRightListener(View.OnClickListener listener) {
    	rightText.setOnClickListener(listener);
    }
    
    public void setRightImageListener(View.OnClickListener listener) {
    	rightImage.setOnClickListener(listener);
    }
    
    public void setLeftListener(View.OnClickListener listener) {
    	backButton.setOnClickListener(listener);
    }
    
    public void setRootViewBackground(Drawable backGround) {
        // The back button gets its own Drawable built from the same state where one can be made.
        rootView.setBackgroundDrawable(backGround);
        backButton.setBackgroundDrawable(backGround != null && backGround.getConstantState() != null
                ? backGround.getConstantState().newDrawable(getResources()) : backGround);
    }
    
    public ImageView getRightImage() {
        return rightImage;
    }
    
    /**
     * Also takes a color resource id, not a color value.
     */
    public void setTitleBarBackgroundColor(int colorId) {
    	rootView.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Expects a resolved ARGB color, not a resource id.
     */
    public void setTitleTextColor(int color){
        titleView.setTextColor(color);
    }
}
