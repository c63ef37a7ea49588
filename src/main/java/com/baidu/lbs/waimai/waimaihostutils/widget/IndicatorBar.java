/*
 * Draws a horizontal row of dot ImageViews that mark the current position, with one dot selected.
 * setData rebuilds the dots with the first one selected, and switchToPosition moves the selection.
 * A selected dot is enabled and scaled to full size; the others are disabled and scaled to
 * mUncheckIndiScale. playSacleAni applies that scaling only while mEnablePointAni is true.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

/**
 * 导航指示点
 */
public class IndicatorBar extends LinearLayout {
    private static final int ANI_TIME = 250;
    private int mIndicatorRes;// 背景
    private int mIndicatorMargin;// 点间隔
    private int mCurrentPos;// 当前位置
    private static final float DEFAULT_INIT_IND_SCALE = 0.7f;// 未选择状态的点相对原尺寸的比例
    /**
     * Size factor of unselected dots relative to full size; 0.7 by default, so a 20 px dot shows
     * at 14 px.
     */
    private float mUncheckIndiScale;
    private boolean mEnablePointAni; // 开启点缩放动画
    /**
     * Updated by setData; setPointNum only overwrites this count and adds or removes no dots.
     */
    private int mPointNum;// Point点的数量

    public IndicatorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        mIndicatorRes = R.drawable.selector_banner_point;
        mIndicatorMargin = 8;
        mUncheckIndiScale = DEFAULT_INIT_IND_SCALE;
        mCurrentPos = 0;
        mEnablePointAni = true;
        mPointNum = 0;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Side padding is the dip2px result for 5 and bottom padding twice that; the margin set
        // below replaces the raw 8 assigned above.
        int padding = WMUtils.dip2px(getContext(), 5);
        setPadding(padding, 0, padding, padding * 2);
        mIndicatorRes = R.drawable.selector_banner_point;
        mIndicatorMargin = WMUtils.dip2px(getContext(), 8);
    }

    /**
     * 获取渲染的点的数量
     * 
     * @return Point点的数量
     */
    public int getPointNum() {
        return mPointNum;
    }

    /**
     * 设置渲染的点的数量
     * 
     * @param pointNum
     *            Point点的数量
     */
    public void setPointNum(int pointNum) {
        mPointNum = pointNum;
    }

    /**
     * 设置数据
     * 
     * @param num
     *            元素数量
     */
    public void setData(int num) {
        // 移除所有view
        removeAllViews();
        // Zero or negative num leaves the bar empty with mPointNum 0.
        mPointNum = 0;
        if (num >= 1) {
            mPointNum = num;
            for (int i = 0; i < num; i++) {
                LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.CENTER;
                ImageView image = new ImageView(getContext());
                if (i == 0) {
                    p.setMargins(0, 0, 0, 0);
                } else {
                    // Only dots after the first get a left margin, so gaps fall between dots and
                    // not before the first.
                    p.setMargins(mIndicatorMargin, 0, 0, 0);
                }
                image.setLayoutParams(p);
                image.setImageResource(mIndicatorRes);
                image.setEnabled(false);
                addView(image);
                // Duration 0 with fill-after shrinks each dot at once; the first dot is then grown
                // back below.
                playSacleAni(image, 0, 0);
            }
            mCurrentPos = 0;
            View childAt = getChildAt(0);
            if (childAt != null) {
                childAt.setEnabled(true);
                playSacleAni(childAt, 1, 0);
            }
        }
    }

    /**
     * 设置渲染相关
     * 
     * @param indicatorRes
     *            点图片资源
     */
    public void setIndicatorRes(int indicatorRes) {
        // Only dots created by a later setData call use the new resource; setIndicatorMargin
        // behaves the same way.
        mIndicatorRes = indicatorRes;
    }

    /**
     * @param indicatorMargin
     *            点的margin
     */
    public void setIndicatorMargin(int indicatorMargin) {
        mIndicatorMargin = indicatorMargin;
    }

    /**
     * @param unckeckScale
     *            未选择点缩放系数
     */
    public void setUncheckIndScale(float unckeckScale) {
        mUncheckIndiScale = unckeckScale;
    }

    /**
     * 滑动到指定位置
     * 
     * @param position
     *            要切换的位置
     */
    public void switchToPosition(int position) {
        // A call for the current position does nothing, so its animations are not restarted.
        if (mCurrentPos == position) {
            return;
        }
        // 重置选中效果,重绘
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot is disabled first, so only the target dot ends up enabled.
            getChildAt(i).setEnabled(false);
            getChildAt(i).requestLayout();
        }
        // 前一个point去除选中
        View preView = getChildAt(mCurrentPos);
        if (preView != null) {
            playSacleAni(preView, 0, ANI_TIME);
            preView.requestLayout();
        }

        // getChildAt gives null for an out-of-range position; then no dot is enabled and
        // mCurrentPos keeps the old, now shrunken, dot.
        View curView = getChildAt(position);
        if (curView != null) {
            curView.setEnabled(true);
            curView.requestLayout();
            // 更新当前位置
            mCurrentPos = position;
            playSacleAni(curView, 1, ANI_TIME);
        }
    }

    /**
     * 滑动点的过程中动画效果开关
     * 
     * @param enable
     *            true:开启
     */
    public void enablePointSwitchAni(boolean enable) {
        mEnablePointAni = enable;
    }

    /**
     * 动画方式
     * 
     * @param view
     *            目标view
     * @param dir
     *            动画方向 0 ：大动小，1：小动大
     */
    private void playSacleAni(View view, int dir, int animationTime) {
        // With animation off no scale is applied, so dots keep any scale they already had and only
        // the enabled state marks the selection.
        if (mEnablePointAni) {
            view.clearAnimation();
            float fromX = 0.0f;
            float toX = 0.0f;
            float fromY = 0.0f;
            float toY = 0.0f;
            // dir 0 shrinks from 1.0 to mUncheckIndiScale and dir 1 grows back to 1.0; any other
            // value leaves all four factors at 0.
            if (dir == 0) {
                fromX = 1.0f;
                toX = mUncheckIndiScale;
                fromY = 1.0f;
                toY = mUncheckIndiScale;
            } else if (dir == 1) {
                fromX = mUncheckIndiScale;
                toX = 1.0f;
                fromY = mUncheckIndiScale;
                toY = 1.0f;
            }
            // Pivots at the view's centre, half its own width and height, so dots shrink toward
            // their middle and keep their layout slot.
            ScaleAnimation ani = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Keeps the end scale after the animation finishes; without it the dot would return to
            // full size.
            ani.setFillAfter(true);
            ani.setDuration(animationTime);
            view.startAnimation(ani);
        }
    }
}
