/*
 * Builds a one-line headline row by inflating a layout into a LinearLayout and caching three child
 * views: a text view, a title view bound to the rank id, and an arrow icon. setText and setTitle
 * change the two text views, and the getters return the cached views so callers can style them
 * directly.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

public class HeadLineItemView extends LinearLayout {
    public TextView mText;
    /**
     * Bound to the view with id headline_rank, so setTitle writes into that view.
     */
    public TextView mTitle;
    public ImageView mIcon;

    public HeadLineItemView(Context context) {
        super(context);
        InstantFixClassMap.get(5101, 33284);
        init();
    }

    public HeadLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5101, 33285);
        init();
    }

    public HeadLineItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5101, 33286);
        init();
    }

    private void init() {
        IncrementalChange change = InstantFixClassMap.get(5101, 33287);
        if (change != null) {
            change._access$dispatch(33287, this);
            return;
        }
        // The layout is inflated with this as its parent, so the findViewById lookups below search
        // the inflated children.
        inflate(getContext(), R.layout.headline_item, this);
        this.mText = (TextView) findViewById(R.id.headline_text);
        this.mTitle = (TextView) findViewById(R.id.headline_rank);
        this.mIcon = (ImageView) findViewById(R.id.right_arrow);
    }

    public void setText(CharSequence text) {
        IncrementalChange change = InstantFixClassMap.get(5101, 33288);
        if (change != null) {
            change._access$dispatch(33288, this, text);
            return;
        }
        this.mText.setText(text);
    }

    public void setTitle(CharSequence text) {
        IncrementalChange change = InstantFixClassMap.get(5101, 33289);
        if (change != null) {
            change._access$dispatch(33289, this, text);
            return;
        }
        this.mTitle.setText(text);
    }

    /**
     * Returns the TextView itself, not its text, so callers can change its style or listeners.
     */
    public TextView getText() {
        IncrementalChange change = InstantFixClassMap.get(5101, 33290);
        if (change != null) {
            return (TextView) change._access$dispatch(33290, this);
        }
        return this.mText;
    }

    public TextView getTitle() {
        IncrementalChange change = InstantFixClassMap.get(5101, 33291);
        if (change != null) {
            return (TextView) change._access$dispatch(33291, this);
        }
        return this.mTitle;
    }

    public ImageView getIcon() {
        IncrementalChange change = InstantFixClassMap.get(5101, 33292);
        if (change != null) {
            return (ImageView) change._access$dispatch(33292, this);
        }
        return this.mIcon;
    }
}
