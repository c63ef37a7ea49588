/*
 * The helper holds the adapter and the list that adapter draws from. animateRemoval changes that
 * list only when the animation ends, so the folding row is still drawn from the old data.
 */
package com.baidu.lbs.waimai.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Removes one row of a list with an animation: the row fades and folds up, then its item leaves
 * the list's data and the adapter redraws.
 */
public class ListViewAnimationHelper {
    private static final long DURATION = 300;

    private final BaseAdapter adapter;
    private final List<?> items;

    public ListViewAnimationHelper(BaseAdapter adapter, List<?> items) {
        this.adapter = adapter;
        this.items = items;
    }

    /**
     * view is a row of listView, or a view inside one.
     */
    public void animateRemoval(final ListView listView, View view) {
        // Adapter positions count header views, so the headers are subtracted to index the data
        // list. A header, or a view the list does not know, gives a negative index and nothing
        // happens.
        final int index = listView.getPositionForView(view) - listView.getHeaderViewsCount();
        if (index < 0 || items == null || index >= items.size()) {
            return;
        }
        // getChildAt counts only the visible rows, so the position is made relative to the first
        // visible one.
        final View row = listView.getChildAt(listView.getPositionForView(view) - listView.getFirstVisiblePosition());
        // The height is read once before shrinking begins, since every frame scales from it.
        final int height = row.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                row.setAlpha(value);
                ViewGroup.LayoutParams params = row.getLayoutParams();
                // Each frame sets the alpha and the height from the same value; for example, a 120
                // px row at 0.5 is 60 px high at half opacity. The height never drops below 1 px.
                params.height = Math.max(1, (int) (height * value));
                row.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index was fixed when the animation started.
                items.remove(index);
                // The list reuses this row view for other items, so its alpha and WRAP_CONTENT
                // height are restored before the adapter redraws.
                row.setAlpha(1f);
                ViewGroup.LayoutParams params = row.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                row.setLayoutParams(params);
                adapter.notifyDataSetChanged();
            }
        });
        animator.start();
    }
}
