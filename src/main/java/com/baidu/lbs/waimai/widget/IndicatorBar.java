/*
 * Shows a row of dot indicators, one ImageView per page, and marks the current dot by enabling it
 * and scaling it to full size while the others shrink to uncheckIndicatorScale. setData rebuilds
 * the dots and resets the selection to the first one. switchToPosition moves the mark with a 250
 * ms scale animation. The resource and margin setters affect only dots built by a later setData,
 * and the scale setter affects only animations started afterwards.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 指示条
 */
public class IndicatorBar extends LinearLayout {

    private int indicatorRes = R.drawable.selector_banner_point;
    private int indicatorMargin = 8;
    /**
     * Scale of unselected dots relative to full size; 0.7 shrinks them to 70%.
     */
    private float uncheckIndicatorScale = 0.7f;

    private int currentIndex = 0;

    private boolean animationEnabled = true;

    private int pointNum = 0;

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

    /**
     * Padding is 5dp on the left and right and 10dp at the bottom. The margin is recomputed here
     * from dp, replacing the raw 8 set by its initializer.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = Utils.dip2px(getContext(), 5);
        setPadding(padding, 0, padding, padding * 2);
        indicatorRes = R.drawable.selector_banner_point;
        indicatorMargin = Utils.dip2px(getContext(), 8);
    }

    public int getPointNum() {
        return pointNum;
    }

    /**
     * Only stores the number; unlike setData, it adds and removes no dots.
     */
    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    /**
     * 指示数变化
     * 
     * @param IndicatorNum
     */
    public void setData(int IndicatorNum) {
        // A count below 1 leaves no dots, with pointNum at 0.
        removeAllViews();
        pointNum = 0;
        if (IndicatorNum < 1) {
            return;
        } else {
            pointNum = IndicatorNum;
        }

        for (int i = 0; i < IndicatorNum; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            ImageView indicator = new ImageView(getContext());
            // The first dot gets no left margin, so spacing appears only between dots.
            if (i == 0)
                params.setMargins(0, 0, 0, 0);
            else
                params.setMargins(indicatorMargin, 0, 0, 0);
            indicator.setLayoutParams(params);
            indicator.setImageResource(indicatorRes);
            indicator.setEnabled(false);
            addView(indicator);
            // When animations are enabled, each dot is shrunk with a zero-length animation. Dot 0
            // is then enabled and scaled back to full size, so setData always starts on the first
            // dot.
            animateIndicator(indicator, 0, 0);
        }
        currentIndex = 0;
        View indicator = getChildAt(0);
        if (indicator != null) {
            indicator.setEnabled(true);
            animateIndicator(indicator, 1, 0);
        }
    }

    /**
     * 设置指示条原图
     * 
     * @param indicatorRes
     */
    public void setIndicatorRes(int indicatorRes) {
        this.indicatorRes = indicatorRes;
    }

    /**
     * 设置指示间隔
     * 
     * @param indicatorMargin
     */
    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
    }

    /**
     * 设置未选中指示点的缩放比例
     * 
     * @param uncheckIndicatorScale
     */
    public void setUncheckIndScale(float uncheckIndicatorScale) {
        this.uncheckIndicatorScale = uncheckIndicatorScale;
    }

    /**
     * 切换到新位置
     * 
     * @param newPos
     */
    public void switchToPosition(int newPos) {
        // Every dot is disabled before the new one is enabled, leaving exactly one enabled. If
        // newPos has no child, the old dot still shrinks but currentIndex stays unchanged.
        if (currentIndex != newPos) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setEnabled(false);
            }
            View indicator = getChildAt(currentIndex);
            if (indicator != null) {
                animateIndicator(indicator, 0, 250);
            }
            indicator = getChildAt(newPos);
            if (indicator != null) {
                indicator.setEnabled(true);
                currentIndex = newPos;
                animateIndicator(indicator, 1, 250);
            }
        }
    }

    /**
     * 是否需要动画
     * 
     * @param enable
     */
    public void enablePointSwitchAni(boolean enable) {
        // Turning this off does not reset dots already scaled; they keep their last filled scale.
        this.animationEnabled = enable;
    }

    private void animateIndicator(View indicator, int selStatus, int duration) {
        // selStatus 0 shrinks a dot from 1 to uncheckIndicatorScale, 1 grows it back, and any
        // other value scales it to 0, with the pivot at the dot's centre. setFillAfter keeps the
        // end scale, which is how unselected dots stay small. With animations disabled, only the
        // enabled state marks the selection.
        if (animationEnabled) {
            indicator.clearAnimation();
            float startScaleX, startScaleY = 0;
            float toScaleX, toScaleY = 0;
            if (selStatus == 0) {
                startScaleX = 1;
                startScaleY = 1;
                toScaleX = uncheckIndicatorScale;
                toScaleY = uncheckIndicatorScale;
            } else if (selStatus == 1) {
                startScaleX = uncheckIndicatorScale;
                startScaleY = uncheckIndicatorScale;
                toScaleX = 1;
                toScaleY = 1;
            } else {
                startScaleX = 0;
                startScaleY = 0;
                toScaleX = 0;
                toScaleY = 0;
            }

            ScaleAnimation anim = new ScaleAnimation(startScaleX, toScaleX, startScaleY, toScaleY,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setFillAfter(true);
            anim.setDuration(duration);
            indicator.startAnimation(anim);
        }
    }
}
