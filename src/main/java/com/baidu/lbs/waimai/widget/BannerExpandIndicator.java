/*
 * Shows a banner page counter as two texts inflated from banner_expand_indicator: the current page
 * number, and the total with a slash in front. Every constructor stores the context and inflates
 * before returning, so both setters can be called at once.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class BannerExpandIndicator extends LinearLayout {

    public Context mContext;

    public TextView mCurrentView;

    public TextView mTotalView;

    public BannerExpandIndicator(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public BannerExpandIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public BannerExpandIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    private void initViews() {
        this.inflate(mContext, R.layout.banner_expand_indicator, this);
        mCurrentView = (TextView) findViewById(R.id.banner_expand_indicator_current);
        mTotalView = (TextView) findViewById(R.id.banner_expand_indicator_total);
    }

    public void setTotalNum(int totalNum) {
        mTotalView.setText("/" + totalNum);
    }

    /**
     * Positions are zero-based but shown one-based: switchToPosition(2) after setTotalNum(5)
     * displays "3" and "/5".
     */
    public void switchToPosition(int position) {
        mCurrentView.setText(String.valueOf(position + 1));
    }
}
