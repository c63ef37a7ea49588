/*
 * A white title bar that inflates a layout holding a back button, a title text and a right-side
 * image, and exposes setters for the text, the image and both click listeners. Both constructors
 * run init, so the views are found before any setter can be called.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class WhiteTitleBarWithRightImg extends RelativeLayout {

    private ImageButton mBack;
    private TextView    mTitle;
    private ImageView mRightImg;

    public WhiteTitleBarWithRightImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteTitleBarWithRightImg(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_actionbar_with_right_img, this);
        mTitle = (TextView) findViewById(R.id.title);
        mBack = (ImageButton) findViewById(R.id.back);
        mRightImg = (ImageView) findViewById(R.id.right);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Takes a drawable resource id.
     */
    public void setRightImg(int resID){
        mRightImg.setImageResource(resID);
    }

    /**
     * Gives callers the image view itself for changes the setters do not cover.
     */
    public ImageView getRightImg() {
        return mRightImg;
    }

    public void setRightListener(View.OnClickListener listener){
        mRightImg.setOnClickListener(listener);
    }

    /**
     * The back button has no default action here; the caller's listener decides what it does.
     */
    public void setLeftListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
