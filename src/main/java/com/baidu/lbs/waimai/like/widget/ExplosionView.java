/*
 * A clickable view that draws nothing until tapped, then animates a ring of twelve dots outward
 * over 600 ms. explode drives progress from 0 to 1 and invalidates on each frame; onDraw turns
 * progress into distance, dot size and alpha. Each tap starts its own animator, so taps during a
 * burst overlap and the latest update sets progress.
 */
package com.baidu.lbs.waimai.like.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A burst played when the view is clicked: dots fly out from the centre and fade. The listener
 * set with setAnimationListener hears the burst start and end.
 */
public class ExplosionView extends View {
    private static final int DOTS = 12;
    private static final long DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Animator.AnimatorListener animationListener;
    /**
     * -1 means no burst has played yet and onDraw draws nothing; after a burst it stays at 1,
     * where alpha is 0 and the dots are invisible.
     */
    private float progress = -1;

    public ExplosionView(Context context) {
        this(context, null);
    }

    public ExplosionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplosionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FF2D4B"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                explode();
            }
        });
    }

    public void setAnimationListener(Animator.AnimatorListener listener) {
        animationListener = listener;
    }

    private void explode() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (animationListener != null) {
            animator.addListener(animationListener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Dots travel from the centre out to the shorter half-side: on a 200 by 100 view min(cx,
        // cy) is 50, so at progress 0.5 they sit 25 px out.
        float distance = Math.min(cx, cy) * progress;
        // Radius shrinks from a twelfth of that half-side toward 0 but never below 1 px; for the
        // same view it starts at about 4.2 px.
        float radius = Math.max(1f, Math.min(cx, cy) / 12f * (1f - progress));
        paint.setAlpha((int) (255 * (1f - progress)));
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) Math.cos(angle) * distance, cy + (float) Math.sin(angle) * distance, radius, paint);
        }
    }
}
