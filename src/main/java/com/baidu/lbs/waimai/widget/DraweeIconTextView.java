/*
 * Builds a compound view by inflating R.layout.drawee_icon_text into this FrameLayout and keeping
 * references to three of its children: a RelativeLayout container, a SimpleDraweeView icon and a
 * TextView. Every constructor ends in init, so the references are set before any getter can be
 * called. Apart from the constructors, each method first asks InstantFixClassMap for a replacement
 * under its own id and forwards the call to it when one exists.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DraweeIconTextView extends FrameLayout{

    /**
     * Public and also returned by the getters; null if the inflated layout lacks the matching id.
     */
    public SimpleDraweeView mDraweeIcon;
    public TextView mText;
    public RelativeLayout mParent;

    public SimpleDraweeView getDraweeIcon() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5056, 33042);
        if (incrementalChange != null) {
            return (SimpleDraweeView) incrementalChange
                    ._access$dispatch(33042, this);
        }
        return mDraweeIcon;
    }

    public TextView getText() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5056, 33043);
        if (incrementalChange != null) {
            return (TextView) incrementalChange
                    ._access$dispatch(33043, this);
        }
        return mText;
    }

    public RelativeLayout getmParent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5056, 33044);
        if (incrementalChange != null) {
            return (RelativeLayout) incrementalChange
                    ._access$dispatch(33044, this);
        }
        return mParent;
    }

    public DraweeIconTextView(Context context) {
        super(context);
        InstantFixClassMap.get(5056, 33045);
        init();
    }

    public DraweeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5056, 33046);
        init();
    }

    public DraweeIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(5056, 33047);
        init();
    }

    /**
     * Because a root is passed to View.inflate, the layout is attached to this view and the
     * returned view is this one, so the lookups below search the freshly added children. A child
     * whose type differs from its cast throws ClassCastException here.
     */
    private void init() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5056, 33048);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33048, this);
        } else {
            View view = View.inflate(getContext(), R.layout.drawee_icon_text, this);
            mParent = (RelativeLayout) view.findViewById(R.id.pair_layout);
            mDraweeIcon = (SimpleDraweeView) view.findViewById(R.id.pair_icon);
            mText = (TextView) view.findViewById(R.id.pair_text);
        }
    }
}
