/*
 * Abstract base for notice panels: each constructor inflates the subclass-supplied layout into
 * this RelativeLayout, show and hide toggle its own visibility, and setAdaptiveNeighborView
 * records a neighbouring view together with a margin.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseNoticeView extends RelativeLayout {
    /**
     * 子view自适应时与父view之间的上下间距
     */
    private int adaptiveMargin = 0;

    private Context context;
    protected ViewGroup viewRoot;
    /**
     * 与当前view相邻的前一个view，方便自适应上下距离
     */
    private View neighborView;

    public BaseNoticeView(Context context, int layoutId) {
        super(context);
        inflateLayout(context, layoutId);
    }

    public BaseNoticeView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        inflateLayout(context, layoutId);
    }

    private void inflateLayout(Context context, int layoutId) {
        this.context = context;
        // Because inflate attaches the layout to this view, it returns this view itself, so
        // viewRoot refers to this RelativeLayout with the layout's children added.
        viewRoot = (ViewGroup) inflate(context, layoutId, this);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * 设置与其相邻的上方view
     */
    public void setAdaptiveNeighborView(View neighbor) {
        // Uses 50 as the default margin when none is given.
        setAdaptiveNeighborView(neighbor, 50);
    }

    public void setAdaptiveNeighborView(View neighbor, int margin) {
        this.adaptiveMargin = margin;
        this.neighborView = neighbor;
    }
}
