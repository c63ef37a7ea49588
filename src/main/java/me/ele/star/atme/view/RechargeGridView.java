/*
 * Grid view that measures itself to the full height of all its rows instead of a bounded,
 * scrolling height.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RechargeGridView extends GridView {
    public RechargeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(1710, 10471);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1710, 10472);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10472, this, widthMeasureSpec, heightMeasureSpec);
        } else {
            // measure with an unbounded height so every row is laid out
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec
            // holds; AT_MOST lets the grid take the height it needs up to that, and the width spec
            // is passed through unchanged.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
