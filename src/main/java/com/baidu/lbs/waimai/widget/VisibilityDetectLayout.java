/*
 * Reports visibility changes of this layout itself to at most one listener. Changes reported for
 * an ancestor view are ignored.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressWarnings("unused")
public class VisibilityDetectLayout extends RelativeLayout {

    public VisibilityChangeListener mListener;

    public VisibilityDetectLayout(Context context) {
        super(context);
    }

    public VisibilityDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibilityChangeListener(VisibilityChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The framework also calls this method when an ancestor's visibility changes. Comparing
        // changedView with this filters those calls out, and the listener may be null.
        if (mListener != null && changedView == this) {
            mListener.onVisibilityChanged(visibility);
        }
    }

    public interface VisibilityChangeListener {
        public void onVisibilityChanged(int newVisibilyt);
    }

}
