/*
 * Draws one progress dot by inflating a small layout and switching its inner view's background
 * between a finished and an unfinished drawable.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

public class HomeCollectIndexItemLayout extends RelativeLayout {

    public Context mContext;
    public View mView;

    public HomeCollectIndexItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HomeCollectIndexItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeCollectIndexItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_collect_index_layout, this);
        mView = findViewById(R.id.home_collect_index_view);
    }

    /**
     * Only changes the inner view's background. super is not called, so the layout's own selected
     * state, as returned by isSelected, stays unchanged. Each call fetches the drawable from
     * resources again.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            mView.setBackground(mContext.getResources().getDrawable(R.drawable.home_collect_finished));
        } else {
            mView.setBackground(mContext.getResources().getDrawable(R.drawable.home_collect_unfinished));
        }
    }
}
