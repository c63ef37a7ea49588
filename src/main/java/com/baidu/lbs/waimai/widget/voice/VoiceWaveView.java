/*
 * Draws expanding ripples centred in the view. start drives waveRunnable, which adds a WaveCircle
 * every speed ms while running is true. Each circle derives its radius and alpha from its own age.
 * onDraw paints the live circles, drops those older than duration, and redraws every 10 ms while
 * any remain. stop only halts new ripples, so existing ones finish; stopImmediately also clears
 * them and redraws.
 */
package com.baidu.lbs.waimai.widget.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceWaveView extends View {

	// 动画持续时间,单位ms
	private long duration = 1200;
	// 产生圆的间隔
	private int speed = 400;
	// 初始半径
	private float initialRadius;
	// 最大半径，view大小改变时，最大半径会随着view宽高发生的变化，如果通过setMaxRadius设置了半径，就不会发生变化了
	private float maxRadius;
	// 最大半径和view宽高的比率
	private float maxRadiusRate = 1.0f;
	// 是否通过setMaxRadius设置了半径的大小
	private boolean maxRadiusSet;
	// 是否正在运行
	private boolean running;

	private List<WaveCircle> waves = new ArrayList<WaveCircle>();
	/**
	 * Reposts itself only while running is true, so once stop clears the flag the next tick ends
	 * the loop.
	 */
	private Runnable waveRunnable = new Runnable() {

		@Override
		public void run() {
			if (VoiceWaveView.this.running) {
				addWave();
				postDelayed(waveRunnable, speed);
			}
		}
	};

	private long lastWaveTime;
	private Interpolator interpolator = new LinearInterpolator();
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VoiceWaveView(Context context) {
		super(context);
		initPaints();
	}

	public VoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.strokePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!maxRadiusSet) {
			// Example: a 200×100 view with rate 1.0 gives maxRadius 50, so ripples reach the edges
			// of the shorter side.
			maxRadius = Math.min(w, h) * maxRadiusRate / 2;
		}
	}

	/**
	 * WaveCircle代表一个圆
	 * 
	 */
	private class WaveCircle {
		private long startTime = System.currentTimeMillis();

		int getAlpha() {
			// With the default linear interpolator, a circle halfway from initialRadius to
			// maxRadius has percent 0.5 and alpha 127.
			float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
			return (int) (255 - interpolator.getInterpolation(percent) * 255);
		}

		float getRadius() {
			// The age is taken as a fraction of duration and is not clamped here; onDraw discards
			// circles once their age reaches duration.
			float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
			return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);

		}
	}

	/**
	 * 设置半径系数
	 */
	public void setMaxRadiusRate(float maxRadiusRate) {
		this.maxRadiusRate = maxRadiusRate;
	}

	/**
	 * 设置波纹颜色
	 * 
	 * @param fillColor
	 *            波纹内颜色
	 * @param strokeColor
	 *            波纹外圆颜色
	 */
	public void setColor(int fillColor, int strokeColor) {
		fillPaint.setColor(fillColor);
		strokePaint.setColor(strokeColor);
	}

	/**
	 * 设置波纹外圆线条宽度
	 */
	public void setStrokeSize(float strokeSize) {
		strokePaint.setStrokeWidth(strokeSize);
	}

	/**
	 * 开启波纹
	 */
	public void start() {
		if (!running) {
			running = true;
			// Runs the first tick at once; lastWaveTime starts at 0, so the first wave appears
			// without waiting speed ms.
			waveRunnable.run();
		}
	}

	/**
	 * 停止波纹
	 */
	public void stop() {
		running = false;
	}

	/**
	 * 立刻停止
	 */
	public void stopImmediately() {
		running = false;
		waves.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Iterator<WaveCircle> iterator = waves.iterator(); iterator.hasNext();) {
			WaveCircle wave = iterator.next();
			float rad = wave.getRadius();
			if (System.currentTimeMillis() - wave.startTime < duration) {
				// Fill is drawn at 30% and stroke at 80% of the wave's alpha, so a new wave (alpha
				// 255) gets fill 76 and stroke 204.
				fillPaint.setAlpha((int) (wave.getAlpha() * 0.3));
				strokePaint.setAlpha((int) (wave.getAlpha() * 0.8));
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, rad, fillPaint);
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, rad, strokePaint);
			} else {
				iterator.remove();
			}
		}
		if (waves.size() > 0) {
			// The redraw loop ends by itself after the last circle is removed.
			postInvalidateDelayed(10);
		}
	}

	/**
	 * 设置波纹的初始半径
	 * 
	 * @param radius
	 *            初始半径
	 */
	public void setInitialRadius(float radius) {
		initialRadius = radius;
	}

	/**
	 * 设置波纹动画持续时间
	 * 
	 * @param duration
	 *            单位ms
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 设置波纹最大的半径
	 * 
	 * @param maxRadius
	 *            波纹外圆的最大半径
	 */
	public void setMaxRadius(float maxRadius) {
		this.maxRadius = maxRadius;
		maxRadiusSet = true;
	}

	/**
	 * 设置波纹产生的间隔时间
	 * 
	 * @param speed
	 *            单位ms
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	private void addWave() {
		long currentTime = System.currentTimeMillis();
		// Calling start again while an old postDelayed tick is still pending gives two loops; this
		// check still keeps waves to at most one per speed ms.
		if (currentTime - lastWaveTime >= speed) {
			WaveCircle wave = new WaveCircle();
			waves.add(wave);
			invalidate();
			lastWaveTime = currentTime;
		}
	}

	/**
	 * 设置动画插值器
	 */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		// A null interpolator falls back to linear, so getRadius and getAlpha always have one to
		// call.
		if (this.interpolator == null) {
			this.interpolator = new LinearInterpolator();
		}
	}
}
