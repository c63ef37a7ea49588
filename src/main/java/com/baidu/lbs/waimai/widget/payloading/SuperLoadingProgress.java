/*
 * Draws a circular progress ring in three drawing states. State 1 spins a fixed 60° arc, state 0
 * grows and rotates the arc from baseAngle as progress rises to 100, and state 4 draws a full
 * circle with a checkmark traced by a 500 ms animator. setProgress picks state 0 or 1 from
 * dynamicStep, and finishSuccess clamps progress to 100 and starts the animator, whose start
 * callback switches to state 4. onSizeChanged builds the arc box and the checkmark path from the
 * view size; until it runs, the box is empty and firstStrokeMeasure is null.
 */
package com.baidu.lbs.waimai.widget.payloading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SuperLoadingProgress extends View {

	private int progress = 0;
	private RectF arcBounds = new RectF();
	private RectF secondaryBounds = new RectF();
	private Paint strokePaint = new Paint();
	private Paint successPaint = new Paint();
	private ValueAnimator animator;
	private int strokeWidth = 6;
	private PathMeasure firstStrokeMeasure, secondStrokeMeasure;
	private float radius = 0;
	/**
	 * Drawing state read by onDraw: 0 is the fill, 1 the spinner and 4 the checkmark, and any
	 * other value draws nothing.
	 */
	private int state = 0;
	/**
	 * Animator fraction from 0 to 1 that sets how much of the checkmark path is drawn.
	 */
	float animatedValue = 0;
	public boolean isSuccess = false;

	private float angleStep = 5;
	/**
	 * Start angle of the spinning arc. onDraw advances it 5° per frame, so the spin speed follows
	 * the redraw rate.
	 */
	private float currentAngle = -90;
	private float offset = 0;
	private float scale = 0.5f;
	/**
	 * Static, so all instances share it. setDynamicStep copies currentAngle into it, so the fill
	 * arc begins where the spinner stopped.
	 */
	private static float baseAngle = -90;
	/**
	 * Added to progress by getDynamicProgress, and a value of 1 also selects the fill state in
	 * setProgress.
	 */
	private int dynamicStep = 0;

	public SuperLoadingProgress(Context context) {
		super(context);
		initPaints();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Integer division happens first. For a 300×300 view: radius = 60 − 6 = 54, and the arc
		// box runs x 60..180, y 60..180.
		radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 5 - strokeWidth;
		arcBounds.set(
				new RectF(radius + strokeWidth, radius + strokeWidth, 3 * (radius + strokeWidth), 3 * (radius
						+ strokeWidth)));
		Path path = new Path();
		// For radius 54 and stroke 6, the checkmark runs (87,114) → (103.2,130.2) → (141,97.8),
		// which stays inside the 60..180 box.
		path.moveTo(1.5f * radius + strokeWidth, 2.0f * radius + strokeWidth);
		path.lineTo(1.5f * radius + 0.3f * radius + strokeWidth, 2.0f * radius + 0.3f * radius + strokeWidth);
		path.lineTo(2.0f * radius + 0.5f * radius + strokeWidth, 2.0f * radius - 0.3f * radius + strokeWidth);
		// forceClosed is false, so the checkmark stays an open two-segment line.
		firstStrokeMeasure = new PathMeasure(path, false);
		Path path2 = new Path();
		path2.moveTo(2.0f * radius + 0.5f * radius + strokeWidth + 7.700f, 2.0f * radius - 0.3f * radius + strokeWidth
				- 6.7f);
		path2.lineTo(2.0f * radius + 0.5f * radius + strokeWidth - 14.0f, 2.0f * radius - 0.3f * radius + strokeWidth
				+ 12.0f);
		secondStrokeMeasure = new PathMeasure(path2, false);

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public SuperLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	public SuperLoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.argb(220, 255, 255, 255));
		strokePaint.setStrokeWidth(strokeWidth);
		successPaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStyle(Paint.Style.STROKE);

		successPaint.setColor(Color.argb(255, 48, 63, 159));
		successPaint.setAntiAlias(true);
		successPaint.setStrokeCap(Paint.Cap.ROUND);
		successPaint.setStrokeWidth(strokeWidth);
		successPaint.setStyle(Paint.Style.STROKE);
		// Animates from 0 to 1 over 500 ms, accelerating, and each update stores the fraction and
		// redraws.
		animator = ValueAnimator.ofFloat(0, 1f);
		animator.setDuration(500);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animatedValue = (Float) animation.getAnimatedValue();

				invalidate();

			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Switching to state 4 only when the animator starts keeps the full fill arc on
				// screen until the checkmark begins.
				state = 4;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {

		switch (state) {
		case 0:
			// At progress 50 the arc starts 135° past baseAngle and sweeps 210°. At 100 it starts
			// 270° past and sweeps the full 360°.
			float delta = 1.0f * progress / 100f;
			canvas.drawArc(arcBounds, baseAngle + 270f * delta, 60f + delta * 300f, false, strokePaint);
			break;
		case 1: {
			canvas.drawArc(arcBounds, currentAngle, 60f, false, strokePaint);
			currentAngle += angleStep;
		}
			break;
		case 4: {
			drawCheckmark(canvas);
		}
		}

	}

	private void drawCheckmark(Canvas canvas) {
		canvas.save();
		Path executionPath = new Path();
		// Takes the first animatedValue share of the path length, so the checkmark grows outward
		// from its start point.
		firstStrokeMeasure.getSegment(0.0f, animatedValue * firstStrokeMeasure.getLength(), executionPath, true);
		canvas.restore();
		executionPath.rLineTo(0, 0);
		canvas.drawPath(executionPath, successPaint);
		canvas.drawArc(arcBounds, 0, 360f, false, strokePaint);
	}

	private void startAnimator() {
		// Posted so that start runs on the view's UI thread, since finishSuccess is called from
		// the dialog's worker thread.
		post(new Runnable() {

			@Override
			public void run() {
				animator.start();

			}
		});
	}

	public void setProgress(int progress) {
		// Only the top is clamped. postInvalidate lets the worker thread request a redraw.
		this.progress = Math.min(progress, 100);
		this.postInvalidate();
		if (dynamicStep == 1) {
			state = 0;
		} else {
			state = 1;
		}
	}

	public int getProgress() {
		return progress;
	}

	public void setDynamicStep(int dStep) {
		baseAngle = currentAngle;
		dynamicStep = dStep;
	}

	public int getDynamicProgress() {
		return progress + dynamicStep;
	}

	public void finishSuccess() {

		setProgress(100);
		isSuccess = true;
		startAnimator();
	}

	public void finishFail() {
		setProgress(100);
		isSuccess = false;
		// Leaves the ring in the spinning state and draws no checkmark.
		state = 1;
	}

}
