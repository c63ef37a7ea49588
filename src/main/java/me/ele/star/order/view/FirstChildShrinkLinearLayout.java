/*
 * A LinearLayout that measures its first child against only the width its other visible children
 * leave, so that child shrinks instead of pushing the siblings out. This applies only when the
 * parent width spec is EXACTLY; every other child and every other mode use the default measuring.
 * Sibling widths are read from getMeasuredWidth at the moment the first child is measured, so they
 * are whatever those children last measured.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FirstChildShrinkLinearLayout extends LinearLayout {
    public FirstChildShrinkLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only the first child gets the reduced width.
        if (getChildAt(0) == child) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            final int parentWidthMode = MeasureSpec.getMode(parentWidthMeasureSpec);
            final int parentWidthSize = MeasureSpec.getSize(parentWidthMeasureSpec);
            // Without an exact width there is no fixed total to subtract from, so the default path
            // is used.
            if (parentWidthMode == MeasureSpec.EXACTLY) {
                int siblingsWidth = 0;
                for (int i = 1; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (childAt.getVisibility() != GONE) {
                        MarginLayoutParams childMarginLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                        // Margins count toward a sibling's width. For example, a sibling 80px wide
                        // with 10px margins on each side uses 100px.
                        int siblingWidth = childMarginLayoutParams.leftMargin + childAt.getMeasuredWidth() + childMarginLayoutParams.rightMargin;
                        siblingsWidth += siblingWidth;
                    }
                }
                // With a 360px parent and 100px of siblings, the first child is measured against
                // 260px. getChildMeasureSpec then also subtracts padding, the child's margins and
                // widthUsed.
                int updatedParentWidth = parentWidthSize - siblingsWidth;
                parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(updatedParentWidth, parentWidthMode);
                final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
                                + widthUsed, marginLayoutParams.width);

                final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
                                + heightUsed, marginLayoutParams.height);

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                // Returning here skips super, so the first child is not measured a second time.
                return;
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
}
