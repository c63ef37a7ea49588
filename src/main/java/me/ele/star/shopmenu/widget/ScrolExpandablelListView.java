/*
 * Expandable list that measures to the full height of all its rows instead of a bounded height,
 * which suits placing it inside another scrolling container.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ScrolExpandablelListView extends ExpandableListView {

    public ScrolExpandablelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrolExpandablelListView(Context context) {
        super(context);
    }

    public ScrolExpandablelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take as much height as it needs so that every row is shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
