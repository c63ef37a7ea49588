/*
 * Adjusts the platform ChangeBounds transition so each bounds animator runs for 250 ms with the
 * accelerate-decelerate interpolator. It returns null, so that view gets no animation, when either
 * captured state or the base animator is missing.
 */
package com.baidu.lbs.waimai.util;

import android.animation.Animator;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

public class CustomChangeBounds extends ChangeBounds {
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator anim = super.createAnimator(sceneRoot, startValues, endValues);
        if (startValues == null || endValues == null || anim == null) {
            return null;
        }
        anim.setDuration(250);
        anim.setInterpolator(AnimationUtils.loadInterpolator(sceneRoot.getContext(), android.R.interpolator.accelerate_decelerate));
        return anim;
    }
}
