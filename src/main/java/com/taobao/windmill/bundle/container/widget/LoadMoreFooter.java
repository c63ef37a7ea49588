/*
 * Declares the footer a list shows below its content while more items load; subclasses draw it,
 * and the list drives it through the progress, state, tips and tip colour setters.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The footer a list shows while it loads more items below its content. */
public abstract class LoadMoreFooter extends RelativeLayout {

    /**
     * The footer's states, from idle through pushing and release-ready to loading.
     */
    public enum LoadMoreState { NONE, PUSH_TO_LOAD, RELEASE_TO_LOAD, LOADING }

    public LoadMoreFooter(Context context) {
        super(context);
    }

    public abstract void setProgress(float progress);

    public abstract void setLoadMoreState(LoadMoreState state);

    public abstract void setLoadMoreTips(String[] tips);

    public abstract void setLoadMoreTipColor(int color);

    public abstract LoadMoreState getLoadMoreState();

    public abstract TextView getLoadMoreTipView();
}
