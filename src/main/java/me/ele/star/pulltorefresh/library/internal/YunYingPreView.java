/*
 * RelativeLayout header that plays a short entrance animation for a bear image, then runs a
 * frame-by-frame bear animation, with a line of text beside it. init inflates the layout, looks up
 * both child views and builds the animations once. showMessage sets the text and starts the
 * entrance set on the bear view; the translate's listener then swaps in the frame drawable and
 * starts it. stopAnimations undoes both, so the next showMessage starts from a blank image. The
 * bear view and frame drawable are shared fields, so init must run before either public method,
 * and both constructors ensure this.
 */
package me.ele.star.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import me.ele.star.pulltorefresh.library.R;

public class YunYingPreView extends RelativeLayout {
    public TextView wenanView;
    public Context context;
    public Resources resources;
    /**
     * Holds the bear's entrance: a 400 ms slide up and a scale from half size, played together.
     */
    public AnimationSet animationSet;
    /**
     * One-shot sequence of six 100 ms frames, about 600 ms in all, that stops on its last frame.
     */
    public AnimationDrawable bearDrawable;
    public ImageView bearView;
    public static final int DURATION_LONG = 1800;
    public static final int FRAME_DURATION = 100;
    public static final int DURATION_SHORT = 400;

    public YunYingPreView(Context context) {
        super(context);
        InstantFixClassMap.get(3703, 24371);
        init(context);
    }

    public YunYingPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(3703, 24372);
        init(context);
    }

    /**
     * Frames are added in order. If loading one throws, the exception is printed and the drawable
     * keeps only the frames added before it.
     */
    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3703, 24373);
        if (change != null) {
            change._access$dispatch(24373, this, context);
            return;
        }
        this.context = context;
        this.resources = context.getResources();
        inflate(this.context, R.layout.yunying_pre_header, this);
        bearView = (ImageView) findViewById(R.id.pull_yunying_pre_bear);
        wenanView = (TextView) findViewById(R.id.pull_yunying_pre_wenan);

        bearDrawable = new AnimationDrawable();
        bearDrawable.setOneShot(true);
        try {
            bearDrawable.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_1), FRAME_DURATION);
            bearDrawable.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_2), FRAME_DURATION);
            bearDrawable.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_3), FRAME_DURATION);
            bearDrawable.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_4), FRAME_DURATION);
            bearDrawable.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_5), FRAME_DURATION);
            bearDrawable.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_6), FRAME_DURATION);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        //bear的动画
        Animation bearTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.4f,
                Animation.RELATIVE_TO_SELF, 0);
        // The slide starts 0.4 of the bear's own height below its place and reaches its place
        // after 400 ms, speeding up as it goes because of the accelerate interpolator.
        bearTranslate.setDuration(DURATION_SHORT);
        bearTranslate.setRepeatCount(0);
        bearTranslate.setInterpolator(new AccelerateInterpolator());
        bearTranslate.setAnimationListener(new Animation.AnimationListener() {
            {
                InstantFixClassMap.get(3702, 24367);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                IncrementalChange change = InstantFixClassMap.get(3702, 24368);
                if (change != null) {
                    change._access$dispatch(24368, this, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IncrementalChange change = InstantFixClassMap.get(3702, 24369);
                if (change != null) {
                    change._access$dispatch(24369, this, animation);
                    return;
                }
                try {
                    bearView.setImageDrawable(bearDrawable);
                    if (bearDrawable != null && !bearDrawable.isRunning()) {
                        bearDrawable.start();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IncrementalChange change = InstantFixClassMap.get(3702, 24370);
                if (change != null) {
                    change._access$dispatch(24370, this, animation);
                }
            }
        });
        // Grows from half to full size around the view's center, on the same 400 ms timeline as
        // the slide.
        Animation bearScale = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        bearScale.setDuration(DURATION_SHORT);
        bearScale.setRepeatCount(0);
        // Passing false lets each child keep its own interpolator, so the slide accelerates while
        // the scale keeps its default curve.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(bearTranslate);
        animationSet.addAnimation(bearScale);

        Animation wenanTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);
        wenanTranslate.setDuration(DURATION_SHORT);
        wenanTranslate.setRepeatCount(0);
        wenanTranslate.setInterpolator(new DecelerateInterpolator());
        Animation wenanScale = new ScaleAnimation(1, 0.7f, 1, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        wenanScale.setDuration(DURATION_SHORT);
        wenanScale.setRepeatCount(0);
    }

    /**
     * A null or empty message keeps the text already shown. The entrance set is restarted on every
     * call, and the frame sequence follows when its slide ends.
     */
    public void showMessage(String msg) {
        IncrementalChange change = InstantFixClassMap.get(3703, 24374);
        if (change != null) {
            change._access$dispatch(24374, this, msg);
            return;
        }
        if (!TextUtils.isEmpty(msg))
            wenanView.setText(msg);
        if (animationSet != null) {
            bearView.startAnimation(animationSet);
        }

    }


    /**
     * Clears the entrance animation, stops a running frame sequence and removes the image, leaving
     * the bear view blank until the next showMessage reaches the end of its slide.
     */
    public void stopAnimations() {
        IncrementalChange change = InstantFixClassMap.get(3703, 24375);
        if (change != null) {
            change._access$dispatch(24375, this);
            return;
        }
        if (bearView != null) {
            bearView.clearAnimation();
        }
        if (bearDrawable != null && bearDrawable.isRunning()) {
            bearDrawable.stop();
        }
        bearView.setImageDrawable(null);
    }
}
