/*
 * GridView that measures its height from all of its rows rather than from the height its parent
 * offers, and that owns one ExposureInfo created in each constructor and handed out by
 * getExposeViewModel.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.stat.ExposureInfo;

public class EightEntryGridView extends GridView {
    /**
     * Final and created once per view, so every caller of getExposeViewModel gets the same object.
     */
    public final ExposureInfo exposeViewModel;
    public Context context;

    public EightEntryGridView(Context context) {
        super(context);
        InstantFixClassMap.get(5059, 33055);
        this.context = context;
        exposeViewModel = new ExposureInfo();
    }

    public EightEntryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5059, 33056);
        this.context = context;
        exposeViewModel = new ExposureInfo();
    }

    public EightEntryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5059, 33057);
        this.context = context;
        exposeViewModel = new ExposureInfo();
    }

    public ExposureInfo getExposeViewModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5059, 33058);
        if (incrementalChange != null) {
            return (ExposureInfo) incrementalChange._access$dispatch(33058, this);
        }
        return exposeViewModel;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5059, 33059);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33059, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
        } else {
            // Let the grid take all the height it needs so every row is shown
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // A measure spec keeps its mode in the top two bits, so the size must fit in the bits
            // below; Integer.MAX_VALUE >> 2 is 536870911, which fits, and AT_MOST lets GridView
            // report the summed row heights up to that cap.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
