/*
 * Forwards a tag click to the widget's listener when one is set.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class ScoreTagClickListener implements View.OnClickListener {

    private OrderDetailFeedCardWidget widget;

    ScoreTagClickListener(OrderDetailFeedCardWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must hold an Integer id; a null tag throws NullPointerException on
        // unboxing.
        int tagId = (Integer) view.getTag();
        if (this.widget.listener != null)
            this.widget.listener.onTagClick(tagId);
    }

}
