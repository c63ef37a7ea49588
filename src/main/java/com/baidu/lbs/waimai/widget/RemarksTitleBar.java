/*
 * Title bar for the remarks page, inflated from a layout with a back button, a title and a
 * right-side text. Each public setter forwards one text, visibility or click listener to one of
 * those three views. The views are found in the constructor, so the setters work on any
 * constructed instance.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

/**
 * 备注页标题栏
 */

public class RemarksTitleBar extends RelativeLayout {

    private ImageButton backButton;
    private TextView titleText;
    private TextView rightText;

    public RemarksTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RemarksTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating into this attaches the children directly, so findViewById on this view finds
        // them.
        inflate(context, R.layout.activity_remarks_actionbar, this);

        backButton = (ImageButton) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.right);
    }

    /**
     * The right-side "button" is a TextView, so clicks go to that text.
     */
    public void setRightBtnListener(View.OnClickListener o) {
        rightText.setOnClickListener(o);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, passed straight to the right text.
     */
    public void setRightBtnVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    /**
     * Same visibility constants as the right side, applied to the back button.
     */
    public void setLeftBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setLeftBtnListener(View.OnClickListener o) {
        backButton.setOnClickListener(o);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRight(String right) {
        rightText.setText(right);
    }
}
