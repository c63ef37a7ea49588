/*
 * Minimal LoadMoreFooter that only remembers the last load-more state, starting at NONE; progress,
 * tips and tip color calls are accepted and ignored.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.widget.TextView;

public class WMLLoadMoreFooter extends LoadMoreFooter {

    private LoadMoreState loadMoreState;

    public WMLLoadMoreFooter(Context context) {
        super(context);
        loadMoreState = LoadMoreState.NONE;
        setLoadMoreState(LoadMoreState.NONE);
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void setLoadMoreState(LoadMoreState state) {
        loadMoreState = state;
    }

    @Override
    public void setLoadMoreTips(String[] tips) {

    }

    @Override
    public void setLoadMoreTipColor(int color) {

    }

    @Override
    public LoadMoreState getLoadMoreState() {
        return loadMoreState;
    }

    @Override
    public TextView getLoadMoreTipView() {
        // A fresh TextView is built on each call and never stored or attached, so changes made to
        // it do not reach the footer.
        return new TextView(getContext());
    }

}
