/*
 * Shows a row of three small grey dots that pulse one after another as a loading indicator. Every
 * constructor runs init, which builds the dots and records them in mLoadingItems. startLoading
 * gives each dot its own endlessly repeating scale animation, offset in time, and keeps the sets
 * in mAnimatorSets so stopLoading can cancel them.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.Utils;

public class HomeHotLoadingView extends LinearLayout {

    /**
     * Holds the sets started by the last startLoading call, one per dot and in dot order;
     * stopLoading cancels and empties it.
     */
    public List<AnimatorSet> mAnimatorSets=new ArrayList<AnimatorSet>();
    public List<View>mLoadingItems=new ArrayList<View>();

    public HomeHotLoadingView(Context context) {
        super(context);
        init();
    }

    public HomeHotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeHotLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // If InstantFixClassMap returns a change for this method, the call goes to it and the body
        // below is skipped; the other methods open with the same guard.
        final IncrementalChange $change = InstantFixClassMap.get(5207, 33927);
        if ($change != null) {
            $change._access$dispatch(33927, this);
            return;
        }

        setOrientation(HORIZONTAL);
        for(int i=0;i<3;i++){
            View view=new View(getContext());
            OvalShape shape = new OvalShape();
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.getPaint().setColor(Color.parseColor("#D8D8D8"));
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            Utils.setViewBackground(view,shapeDrawable);
            LayoutParams layoutParams=new LayoutParams(Utils.dip2px(getContext(), 5f), Utils.dip2px(getContext(), 5f));
            view.setLayoutParams(layoutParams);
            // Each dot is 5dp square with a 4dp left margin, the first dot included; the margin
            // still applies because addView gets this same params object.
            layoutParams.setMargins(Utils.dip2px(getContext(), 4f), 0, 0, 0);
            addView(view,layoutParams);
            mLoadingItems.add(view);
        }
    }

    public void startLoading(){
        final IncrementalChange $change = InstantFixClassMap.get(5207, 33928);
        if ($change != null) {
            $change._access$dispatch(33928, this);
            return;
        }

        // Cancels and clears any sets left from an earlier call, so repeated starts never put two
        // animations on one dot.
        stopLoading();
        for(int i=0;i<mLoadingItems.size();i++){
            View view=mLoadingItems.get(i);
            AnimatorSet animatorSet=new AnimatorSet();
            // Linear keyframes spread over the 1200 ms set duration: grow 400 ms, hold full size
            // 400 ms, shrink 400 ms, then restart.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",0.5f,1f,1f,0.5f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",0.5f,1f,1f,0.5f);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.RESTART);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatMode(ValueAnimator.RESTART);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(400*3);
            animatorSet.playTogether(scaleX,scaleY);
            // Delays of 0, 400 and 800 ms put each dot one third of a cycle behind the previous
            // one, so the pulse moves left to right.
            animatorSet.setStartDelay(i*400);
            animatorSet.start();
            mAnimatorSets.add(animatorSet);
        }
    }

    public void stopLoading(){
        final IncrementalChange $change = InstantFixClassMap.get(5207, 33929);
        if ($change != null) {
            $change._access$dispatch(33929, this);
            return;
        }

        for(int i=0;i<mAnimatorSets.size();i++){
            AnimatorSet animatorSet = mAnimatorSets.get(i);
            // Sets that have started, including those still in their start delay, are cancelled.
            // Each cancelled dot stays at the scale it had at that moment.
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }
        mAnimatorSets.clear();
    }
}
