/*
 * Gives title-bar screens a title view and a left and a right button, and makes the activity
 * itself the click listener that sends each button's click to a hook subclasses can override.
 */
package com.baidu.lbs.passport;

import com.baidu.lbs.waimai.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.BaseFragmentActivity;

/**
 * Base for screens with a title bar. Subclasses call initTitleButtons after setting their layout and
 * override the click hooks they need.
 */
public abstract class TitleActivity extends BaseFragmentActivity implements View.OnClickListener {

    protected TextView mTitle;
    protected ImageButton mLeftBtn;
    protected Button mRightBtn;

    @Override
    public String getCurrentReference() {
        // This base supplies no page reference of its own; a subclass that needs one overrides
        // this method.
        return null;
    }

    protected void initViews() {
    }

    /**
     * The lookups are cast without checks. The layout must therefore contain all three ids with
     * matching widget types, or the casts or the setOnClickListener calls throw.
     */
    protected void initTitleButtons() {
        mTitle = (TextView) findViewById(R.id.title);
        mLeftBtn = (ImageButton) findViewById(com.baidu.lbs.waimai.R.id.title_btn_left);
        mRightBtn = (Button) findViewById(com.baidu.lbs.waimai.R.id.title_btn_right);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    protected void onTitleLeftClick() {

    }

    protected void onTitleRightClick() {

    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by identity because one listener serves both. A click from any
        // other view that uses this listener is ignored.
        if (v == mLeftBtn) {
            onTitleLeftClick();
        } else if (v == mRightBtn) {
            onTitleRightClick();
        }
    }

    public void setTitleText(String text) {
        // Until initTitleButtons has run the fields are null and these setters do nothing.
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    public void setTitleText(int resId) {
        if (mTitle != null) {
            mTitle.setText(resId);
        }
    }

    /**
     * Each argument is a View visibility constant such as View.VISIBLE or View.GONE, and the two
     * buttons are set independently.
     */
    public void setBtnVisibility(int leftBtnVisibility, int rightBtnVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftBtnVisibility);
        }
        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightBtnVisibility);
        }
    }

}
