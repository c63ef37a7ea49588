/*
 * A horizontal container for eight-entry cells whose one added behavior, setHomeNaviColor, applies
 * a single text color to the label of every direct child that is an EightEntryItemView. Each
 * method first asks InstantFixClassMap for an IncrementalChange and, when one exists, delegates
 * the call to it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class EightEntryItemViewLayout extends LinearLayout {

    public EightEntryItemViewLayout(Context context) {
        super(context);
        InstantFixClassMap.get(5062, 33084);
    }

    public EightEntryItemViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5062, 33085);
    }

    public EightEntryItemViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(5062, 33086);
    }

    /**
     * The argument is passed straight to setTextColor, so it must be a color int with alpha, such
     * as 0xFF333333.
     */
    public void setHomeNaviColor(int colorHex) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5062, 33087);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33087, this, new Integer(colorHex));
        } else {
        	int childCount = getChildCount();
        	for (int i = 0; i < childCount; i++) {
        		// Children of other types are skipped, and only direct children are checked, so
        		// cells nested deeper keep their color.
        		if (getChildAt(i) instanceof EightEntryItemView) {
                    EightEntryItemView eightEntryItemView =  (EightEntryItemView)getChildAt(i);
                    eightEntryItemView.getTextView().setTextColor(colorHex);
                }
        	}
        }
    }
}
