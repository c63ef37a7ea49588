/*
 * A checkbox with a transparent background that can play a spin-and-pop animation matching its
 * current checked state. playFavCheckBoxAni reads isChecked() at call time. A checked box spins
 * clockwise and grows from small, while an unchecked one spins back and shrinks from oversized;
 * each finishes at normal scale.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;

/**
 * Transform animation on favorite button
 */
public class FavoriteToggleBtn extends CheckBox {

    public FavoriteToggleBtn(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public FavoriteToggleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public FavoriteToggleBtn(Context context, AttributeSet attrs, int defStyleAttre) {
        super(context, attrs, defStyleAttre);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void playFavCheckBoxAni() {
        AccelerateInterpolator ai = new AccelerateInterpolator();
        // Tension 4 makes the scale shoot past 1 before settling.
        OvershootInterpolator oi = new OvershootInterpolator(4f);
        // Picked from the checked state: checked gives 360 degrees and a start scale of 0.2,
        // unchecked gives -360 and 1.3; fromAlpha holds the start scale, not an alpha.
        int rotationAngle = 0;
        float fromAlpha = 0f;
        if (this.isChecked()) {
            rotationAngle = 360;
            fromAlpha = 0.2f;
        } else {
            rotationAngle = -360;
            fromAlpha = 1.3f;
        }
        AnimatorSet mAniSet = new AnimatorSet();
        ObjectAnimator oaRotation = ObjectAnimator.ofFloat(this, "rotation", new float[]{0f, rotationAngle});
        oaRotation.setDuration(300);
        oaRotation.setInterpolator(ai);
        ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{fromAlpha, 1f});
        oaScaleX.setDuration(300);
        oaScaleX.setInterpolator(oi);
        ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{fromAlpha, 1f});
        oaScaleY.setDuration(300);
        oaScaleY.setInterpolator(oi);
        // Scale X and Y run together only after the 300 ms rotation ends, so the whole animation
        // lasts about 600 ms.
        mAniSet.play(oaScaleX).with(oaScaleY).after(oaRotation);
        mAniSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A hardware layer is kept only while the set runs and is removed again in
                // onAnimationEnd.
                FavoriteToggleBtn.this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FavoriteToggleBtn.this.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        mAniSet.start();
    }
}
