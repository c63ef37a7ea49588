/*
 * Wraps a loading indicator in an inflated layout and switches it on and off. startLoading shows
 * the layout and starts the indicator's animation; stopLoading stops the animation and hides the
 * layout.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.waimai.comuilib.R;

public class LoadingLayoutView extends RelativeLayout {

    // the layout (shared with me.ele.star.comuilib.widget.LoadingLayoutView) holds the UI library's LoadingView
    private me.ele.star.comuilib.widget.LoadingView loadingView;
    private Context mContext;
    private View mLoadingLayout;

    public LoadingLayoutView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public LoadingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Both constructors call this after setting mContext, so both views exist before startLoading
     * or stopLoading runs.
     */
    private void initViews() {
        inflate(mContext, R.layout.wmui_loading_view_layout,
                this);
        mLoadingLayout = findViewById(R.id.wmui_loading_layout);
        loadingView = (me.ele.star.comuilib.widget.LoadingView) findViewById(R.id.loading_view);
    }

    public void startLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
    }

    public void stopLoading() {
        loadingView.stopAnimation();
        // INVISIBLE keeps the layout's space in the parent while the indicator is idle.
        mLoadingLayout.setVisibility(View.INVISIBLE);
    }
}
