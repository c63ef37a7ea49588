/*
 * Drives the pull-to-refresh header that shows a tip text above a bear image. init inflates the
 * layout, builds a one-shot six-frame sequence (6 × 100 ms = 600 ms) and an entrance set that
 * slides the bear up while it grows from half to full size over 400 ms. When the slide ends, its
 * listener puts the frame sequence into the image and plays it. showMessage updates the text and
 * starts the entrance; stopAnimation cancels both and empties the image. init must run first,
 * since every other method reads the fields it sets.
 */
package com.handmark.pulltorefresh.library.internal;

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

import com.handmark.pulltorefresh.library.R;

/**
 * 下拉刷新效果view
 * 
 */
public class YunYingPreView extends RelativeLayout {

	private ImageView bearImage;
	private TextView tipText;
	private Context context;
	private Resources resources;
	private AnimationSet bearAnimation;
	private AnimationDrawable bearFrames;

	public static final int ANIMATION_DURATION_MS = 400;
	public static final int LOOP_INTERVAL_MS = 1800;
	public static final int FRAME_DURATION_MS = 100;

	public YunYingPreView(Context context) {
		super(context);
		init(context);
	}

	public YunYingPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context c) {
		context = c;
		resources = context.getResources();
		inflate(context, R.layout.yunying_pre_header, this);
		bearImage = (ImageView) findViewById(R.id.pull_yunying_pre_bear);
		tipText = (TextView) findViewById(R.id.pull_yunying_pre_wenan);

		bearFrames = new AnimationDrawable();
		bearFrames.setOneShot(true);
		// If any drawable fails to load, the exception is only printed, so the sequence keeps the
		// frames added before the failure and the header still builds.
		try {
			bearFrames.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_1), FRAME_DURATION_MS);
			bearFrames.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_2), FRAME_DURATION_MS);
			bearFrames.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_3), FRAME_DURATION_MS);
			bearFrames.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_4), FRAME_DURATION_MS);
			bearFrames.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_5), FRAME_DURATION_MS);
			bearFrames.addFrame(resources.getDrawable(R.drawable.yunying_pre_bear_6), FRAME_DURATION_MS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 熊从下方移入
		Animation bearJumpIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.4f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		// The Y offset goes from 0.4 to 0 of the bear's own height, so it rises into its layout
		// position while speeding up.
		bearJumpIn.setDuration(ANIMATION_DURATION_MS);
		bearJumpIn.setRepeatCount(0); // 播放一次
		// 设置加速
		bearJumpIn.setInterpolator(new AccelerateInterpolator());

		bearJumpIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					// The frames are attached only after the slide finishes, so the flip-book
					// plays once the bear has arrived; the isRunning check keeps a sequence
					// already in progress from restarting.
					bearImage.setImageDrawable(bearFrames);
					if (bearFrames != null && !bearFrames.isRunning()) {
						bearFrames.start();// 开始动画
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 熊变大
		Animation bearScaleIn = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		bearScaleIn.setDuration(ANIMATION_DURATION_MS);
		bearScaleIn.setRepeatCount(0); // 播放一次

		// With shareInterpolator false, the slide keeps its accelerate curve and the scale keeps
		// its own, and both run side by side for the same 400 ms.
		bearAnimation = new AnimationSet(false);
		bearAnimation.addAnimation(bearJumpIn);
		bearAnimation.addAnimation(bearScaleIn);

		// 熊消失
		Animation bearMoveOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		bearMoveOut.setDuration(ANIMATION_DURATION_MS);
		bearMoveOut.setRepeatCount(0); // 播放一次
		// 设置减速
		bearMoveOut.setInterpolator(new DecelerateInterpolator());

		// 熊变小
		Animation bearScaleOut = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		bearScaleOut.setDuration(ANIMATION_DURATION_MS);
		bearScaleOut.setRepeatCount(0); // 播放一次

	}

	public void showMessage(String message) {
		// A null or empty message keeps the previous text, but the entrance still replays.
		if (!TextUtils.isEmpty(message)) {
			tipText.setText(message);
		}
		if (bearAnimation != null) {
			bearImage.startAnimation(bearAnimation);
		}
	}
	
	public void stopAnimation() {
		
		if (bearImage != null) {
			bearImage.clearAnimation();
		}
		
		// The view animation is cleared first, so a slide that has not ended yet should not go on
		// to start the frames again.
		if (bearFrames != null && bearFrames.isRunning()) {
			bearFrames.stop();
		}
		// The image stays blank until the next entrance ends and its listener attaches the frames
		// again.
		bearImage.setImageDrawable(null);
		
	}

}
