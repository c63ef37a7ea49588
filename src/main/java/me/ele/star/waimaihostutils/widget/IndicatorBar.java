/*
 * Shows a row of page-indicator dots: setData builds one ImageView per page from indicatorRes, and
 * selectPoint moves the highlight by switching each dot's enabled state. When animated is true, a
 * centred scale animation shrinks the old dot to uncheckIndScale and grows the new one to full
 * size. currentIndex holds the highlighted dot between calls. Set margin, drawable, scale and
 * animated before setData, because they are read only while dots are built or animated.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class IndicatorBar extends LinearLayout {
    /**
     * Drawable given to every dot. Its enabled and disabled states are the only visual difference
     * between dots when animated is false, since selection just flips setEnabled.
     */
    public int indicatorRes = R.drawable.selector_banner_point;// display res
    /**
     * Gap in pixels added to the left of every dot except the first. init replaces this starting 8
     * with 8dp converted to pixels.
     */
    public int indicatorMargin = 8; // margin pix
    /**
     * Scale of the dots that are not highlighted. It is read each time a dot is animated, so a
     * change affects only later animations.
     */
    public float uncheckIndScale = 0.7f;
    /**
     * Index of the highlighted dot. selectPoint compares the requested index with it and shrinks
     * the child at this index before moving the highlight.
     */
    public int currentIndex = 0;
    public static final int ANIM_DURATION = 250;
    public static final float DEFAULT_SCALE = 0.7f;
    public boolean animated = true;
    public int pointNum = 0;

    public IndicatorBar(Context context) {
        super(context);
        init();
    }

    public IndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Gives 5dp of padding on the left and right, none on top, and twice that (10dp) at the
        // bottom.
        int padding = CommonUtils.dipToPx(getContext(), 5);
        setPadding(padding, 0, padding, padding * 2);
        indicatorRes = R.drawable.selector_banner_point;
        indicatorMargin = CommonUtils.dipToPx(getContext(), 8);
    }

    /**
     * @return number of indicator point
     */
    public int getPointNum() {
        return pointNum;
    }

    /**
     * @param pointNum number of indicator point
     */
    public void setPointNum(int pointNum) {
        // Only stores the count and adds or removes no dot views, unlike setData.
        this.pointNum = pointNum;
    }

    /**
     * set data and refresh view
     *
     * @param pointNum number of points
     */
    public void setData(int pointNum) {
        this.removeAllViews();
        // The count is reset first, so a pointNum below 1 leaves an empty bar that reports 0
        // points.
        this.pointNum = 0;
        if (pointNum >= 1) {
            this.pointNum = pointNum;
            LayoutParams params;
            ImageView point;
            for (int i = 0; i < pointNum; i++) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                point = new ImageView(getContext());
                if (i == 0) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(indicatorMargin, 0, 0, 0);
                }
                point.setLayoutParams(params);
                point.setImageResource(indicatorRes);
                point.setEnabled(false);
                addView(point);
                // A zero-duration shrink with fill-after puts each new dot at the small scale at
                // once, so only the dot enlarged below ends up full size.
                animatePoint(point, 0, 0);
            }
            currentIndex = 0;
            View view = getChildAt(0);
            if (view != null) {
                view.setEnabled(true);
                // The first dot becomes the highlight without a visible animation, matching
                // currentIndex 0.
                animatePoint(view, 1, 0);

            }
        }
    }

    /**
     * @param indicatorRes build-in resource,must be ids of drawables,like R.drawable.selector_banner_point
     */
    public void setIndicatorRes(int indicatorRes) {
        this.indicatorRes = indicatorRes;
    }

    /**
     * @param indicatorMargin distance between points,ui unit is pix , you may want to use getResources().getDimensionPixelSize() to set values for this parameter
     */
    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
    }

    /**
     * @param uncheckIndScale scale of unchecked points, default 0.7f
     */
    public void setUncheckIndScale(float uncheckIndScale) {
        this.uncheckIndScale = uncheckIndScale;
    }

    /**
     * highlight certain point
     *
     * @param index index of certain point to highlight
     */
    public void selectPoint(int index) {
        // Selecting the index that is already highlighted does nothing, so repeated calls with the
        // same page start no animation.
        if (currentIndex != index) {
            for (int i = 0; i < this.getChildCount(); i++) {
                // All dots are disabled first so that only the target ends enabled. If index is
                // out of range, getChildAt returns null, so no dot stays enabled and currentIndex
                // keeps its old value.
                this.getChildAt(i).setEnabled(false);
                this.getChildAt(i).requestLayout();
            }
            View childAt = this.getChildAt(currentIndex);

            if (childAt != null) {
                animatePoint(childAt, 0, ANIM_DURATION);
                childAt.requestLayout();
            }
            childAt = this.getChildAt(index);
            if (childAt != null) {
                childAt.setEnabled(true);
                childAt.requestLayout();
                currentIndex = index;
                animatePoint(childAt, 1, ANIM_DURATION);
            }
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    private void animatePoint(View view, int status, int duration) {
        if (animated) {
            view.clearAnimation();
            float fromScale = 0;
            float toScale = 0;
            // status 0 scales from 1 down to uncheckIndScale and status 1 scales back up, both
            // pivoting on the view's centre. With animated false no scale is applied and dots keep
            // their natural size.
            if (status == 0) {
                fromScale = 1;
                toScale = this.uncheckIndScale;
            } else if (status == 1) {
                fromScale = this.uncheckIndScale;
                toScale = 1;
            }
            ScaleAnimation scaleAnim = new ScaleAnimation(fromScale, toScale,
                    fromScale, toScale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setFillAfter(true); // 设置保持动画最后的状态
            scaleAnim.setDuration(duration); // 设置动画时间
            view.startAnimation(scaleAnim);
        }
    }
}
