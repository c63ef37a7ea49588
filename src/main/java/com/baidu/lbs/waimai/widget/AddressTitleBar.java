/*
 * Builds a title bar from the activity_edit_address_actionbar layout, with a back image on the
 * left, a title text and an image on the right. Both constructors run init, which inflates the
 * layout into this view and looks up the three children, so every setter works right after
 * construction; each setter just forwards its argument to one child.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import app.network.PressAlphaTouchListener;

public class AddressTitleBar extends RelativeLayout{
    public ImageView mBackButton;
    public ImageView mSave;
    public TextView mTitle;

    public AddressTitleBar(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public AddressTitleBar(Context context){
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.activity_edit_address_actionbar, this);
        mBackButton= (ImageView) findViewById(R.id.back);
        mTitle=(TextView) findViewById(R.id.title);
        mSave=(ImageView) findViewById(R.id.right);
        mSave.setOnTouchListener(new PressAlphaTouchListener());
    }

    public void setRightBtnListener(OnClickListener l){
        mSave.setOnClickListener(l);
    }
    public void setRightBtnVisibility(int visibility){
        mSave.setVisibility(visibility);
    }
    public void setLeftBtnVisibility(int visibility){
        mBackButton.setVisibility(visibility);
    }
    public void setLeftBtnListener(OnClickListener l){
        mBackButton.setOnClickListener(l);
    }

    public void setTitle(String str){
        mTitle.setText(str);
    }
    /**
     * TextView.setTextSize reads this value in scaled pixels, not raw pixels.
     */
    public void setTitleSize(int textSize){
        mTitle.setTextSize(textSize);
    }
}
