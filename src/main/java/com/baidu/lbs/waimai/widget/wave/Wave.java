/*
 * Draws a filled sine-wave band across the view and animates it by re-posting a frame task about
 * every 16 ms on the view's message queue. Callers pick the wave's length, height and speed levels
 * with initializeWaveSize, set colors, then call initializePainters before drawing. Each frame,
 * calculatePath advances the phase, rebuilds the path and returns whether the loop should
 * continue. start runs the loop until stop is called. startAwhile also scales the wave by
 * coefficient, so it rises from flat, holds, and sinks back before the loop ends on its own.
 */
package com.baidu.lbs.waimai.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;

/**
 * description 波浪动画view
 */
public class Wave extends View {

    /**
     * The only path that onDraw fills; it is rebuilt from scratch on every frame.
     */
    public Path mBlowWavePath = new Path();
    public Paint mAboveWavePaint = new Paint();
    public Paint mBlowWavePaint = new Paint();

    /**
     * The color setters only store these ints, so initializePainters must run after them for a new
     * color to reach the paints.
     */
    public int mAboveWaveColor;
    public int mBlowWaveColor;
    /**
     * 波浪高度
     */
    public final int WAVE_HEIGHT_LARGE = 16;
    public final int WAVE_HEIGHT_MIDDLE = 8;
    public final int WAVE_HEIGHT_LITTLE = 5;
    /**
     * 波长倍数
     */
    public final float WAVE_LENGTH_MULTIPLE_LARGE = 1.5f;
    public final float WAVE_LENGTH_MULTIPLE_MIDDLE = 1f;
    public final float WAVE_LENGTH_MULTIPLE_LITTLE = 0.5f;
    /**
     * 控件默认位移
     */
    public final float WAVE_HZ_FAST = 0.13f;
    public final float WAVE_HZ_NORMAL = 0.09f;
    public final float WAVE_HZ_SLOW = 0.05f;

    public final int DEFAULT_ABOVE_WAVE_ALPHA = 50;
    public boolean isRunning = false;

    public float mAboveOffset = 0.0f;
    /**
     * Phase in radians added inside the sine; initWaveShape resets it to this value, while
     * initializeWaveSize sets it to 0.4 times the wave height.
     */
    public float mBlowOffset = 98.149605f;

    /**
     * Amplitude in pixels; the view is laid out 2 * mWaveHeight tall, so the wave spans the whole
     * view height.
     */
    public float mWaveHeight;
    public float mWaveMultiple;
    public float mWaveHz;
    public float mWaveLength;

    public int left;
    public int right;
    public int bottom;
    public float mMaxRight;

    /**
     * Horizontal step in pixels between sampled points of the path.
     */
    public final float X_SPACE = 20;
    public final double PI2 = 2 * Math.PI;
    public double omega;
    //是否初始化完成
    public boolean isInitShapeDone = false;

    /**
     * 水波涨起来的系数
     */
    public float coefficient = 1.0f;
    public RefreshProgressRunnable mRefreshProgressRunnable;
    /**
     * 是否处于一段时间的start。
     */
    public boolean inStartAwhile = false;
    /**
     * startAwhile时，结束的时间。
     */
    public long mStopMillis;
    public long duration;

    public Wave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public Wave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mBlowWavePath, mBlowWavePaint);
    }

    public void setAboveWaveColor(int paramInt) {
        mAboveWaveColor = paramInt;
    }

    public void setBlowWaveColor(int paramInt) {
        mBlowWaveColor = paramInt;
    }

    public Paint getAboveWavePaint() {
        return mAboveWavePaint;
    }

    public Paint getBlowWavePaint() {
        return mBlowWavePaint;
    }

    /**
     * 设定wave相关参数
     *
     * @param waveMultipleLevel 波的长度参数
     * @param waveHeightLevel   波的高度参数
     * @param waveHzLevel       波的移动参数
     */
    public void initializeWaveSize(int waveMultipleLevel, int waveHeightLevel, int waveHzLevel) {
        // Levels 1, 2 and 3 choose large, middle and little values; any other level gives 0. For
        // example, height level 2 gives 8 px, a 16 px layout height and mBlowOffset = 3.2.
        mWaveMultiple = getWaveMultiple(waveMultipleLevel);
        mWaveHeight = getWaveHeight(waveHeightLevel);
        mWaveHz = getWaveHz(waveHzLevel);

        mBlowOffset = mWaveHeight * 0.4f;
        // Replaces any layout params the view already had, forcing full parent width.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (mWaveHeight * 2));
        setLayoutParams(params);
    }

    public void initializePainters() {
        this.mAboveWavePaint.setColor(this.mAboveWaveColor);
        this.mAboveWavePaint.setStyle(Paint.Style.FILL);
        this.mAboveWavePaint.setAntiAlias(true);
        this.mBlowWavePaint.setColor(this.mBlowWaveColor);
        this.mBlowWavePaint.setStyle(Paint.Style.FILL);
        this.mBlowWavePaint.setAntiAlias(true);
    }

    private float getWaveMultiple(int waveLengthPattern) {
        float waveMultiple;
        switch (waveLengthPattern) {
            case 1:
                waveMultiple = WAVE_LENGTH_MULTIPLE_LARGE;
                break;
            case 2:
                waveMultiple = WAVE_LENGTH_MULTIPLE_MIDDLE;
                break;
            case 3:
                waveMultiple = WAVE_LENGTH_MULTIPLE_LITTLE;
                break;
            default:
                waveMultiple = 0;
                break;
        }
        return waveMultiple;
    }

    private int getWaveHeight(int waveHeightPattern) {
        int waveHeight;
        switch (waveHeightPattern) {
            case 1:
                waveHeight = WAVE_HEIGHT_LARGE;
                break;
            case 2:
                waveHeight = WAVE_HEIGHT_MIDDLE;
                break;
            case 3:
                waveHeight = WAVE_HEIGHT_LITTLE;
                break;
            default:
                waveHeight = 0;
                break;
        }
        return waveHeight;
    }

    private float getWaveHz(int waveHzPattern) {
        float waveHz;
        switch (waveHzPattern) {
            case 1:
                waveHz = WAVE_HZ_FAST;
                break;
            case 2:
                waveHz = WAVE_HZ_NORMAL;
                break;
            case 3:
                waveHz = WAVE_HZ_SLOW;
                break;
            default:
                waveHz = 0;
                break;
        }
        return waveHz;
    }

    /**
     * 计算波浪路径偏移量
     */

    private boolean calculatePath() {
        // The path must be reset, or each frame's points would be appended to the previous frame's
        // path.
        mBlowWavePath.reset();
        getWaveOffset();
        /**
         * 如果为短暂的start，则进行start的系数coefficient处理。
         */
        if (inStartAwhile) {
            // With a 216 ms ramp-up window (16 * 13 + 8), adding 0.08 per frame reaches 1 on the
            // 13th frame (12 * 0.08 = 0.96, then clamped).
            long remaining = mStopMillis - System.currentTimeMillis();
            if (duration - remaining < 16 * 13 + 8 && coefficient < 1f) { // 系数递增
                coefficient += 0.08f;
                if (coefficient > 1f) {
                    coefficient = 1f;
                }
            }
            // Between the ramp-up and the final 716 ms, the wave is held at full height.
            if (duration - remaining > 16 * 13 + 8 && remaining > 716) {
                coefficient = 1f;
            }
            // In the last 716 ms (about 44 frames), subtracting 0.0228 per frame takes the wave
            // from 1 to flat in about 44 frames. The value is then clamped to 1e-12, so this
            // branch stops applying and the stop-time check below can end the loop.
            if (remaining < 716 && coefficient > 0.000000000001f) { // 系数递减
                coefficient -= 0.0228f;
                if (coefficient < 0f) {
                    coefficient = 0.000000000001f;
                }
            } else if (mStopMillis < System.currentTimeMillis()) {
                // Restores full height for a later plain start; returning false makes the frame
                // task stop posting.
                coefficient = 1f;
                return false;
            }
        }
        /**
         * 进行波浪路径的绘制
         */
        mBlowWavePath.moveTo(this.left, this.bottom);
        float waveCoefficientHeight = 0;
        for (float x = 0; x <= mMaxRight; x += X_SPACE) {
            // sin gives -1..1, so y ranges from 0 to 2 * mWaveHeight. For example, with height 8
            // and sin = 0.5, y = 12; with coefficient 0.5, the point is drawn at 16 - 6 = 10.
            float y = (float) (mWaveHeight * Math.sin(omega * x + mBlowOffset) + mWaveHeight);
            waveCoefficientHeight = y * coefficient;
            // Flips y so that larger values rise toward the top of the view (screen y grows
            // downward).
            float waveLineY = mWaveHeight * 2 - waveCoefficientHeight;
            mBlowWavePath.lineTo(x, waveLineY);
        }
        // Closes the shape down to the bottom edge so the FILL paint covers the area under the
        // curve.
        mBlowWavePath.lineTo(this.right, this.bottom);
        return true;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 离开窗口时移除刷新任务
     */

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending frame so the task stops re-posting after the view leaves the window.
        removeCallbacks(mRefreshProgressRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    /**
     * 初始化绘制WAVE需要的参数
     */

    private void startWave() {
        // Before layout the width is 0; the geometry fields are then left unchanged, at 0 on first
        // use, and the sampling loop draws only x = 0.
        if (getWidth() != 0) {
            this.mWaveLength = getWidth() * mWaveMultiple;
            this.left = getLeft();
            this.right = getRight();
            this.bottom = getBottom() + 2;
            // Sampling one step past the right edge keeps the last segment from ending short of
            // the edge.
            this.mMaxRight = this.right + X_SPACE;
            this.omega = 0.005817763973027468;
        }
    }

    /**
     * 分别对两个波浪的偏移进行处理
     */

    private void getWaveOffset() {
        if (mBlowOffset > Float.MAX_VALUE) {
            mBlowOffset = 0;
        } else {
            // Each frame adds the speed level's step to both phases; for example, level 2 moves
            // the wave by 0.09 rad per frame.
            mBlowOffset += mWaveHz;
        }

        if (mAboveOffset > Float.MAX_VALUE) {
            mAboveOffset = 0;
        } else {
            mAboveOffset += mWaveHz;
        }
    }

    /**
     * 停止绘制波浪
     */
    public void stop() {
        isRunning = false;
        inStartAwhile = false;
        // Reset so a later start without startAwhile draws the wave at full height.
        coefficient = 1f;
        removeCallbacks(mRefreshProgressRunnable);
    }

    public void initWaveShape() {
        isInitShapeDone = true;
        startWave();
        // Starts every initial shape from the same fixed phase, then computes and draws one frame
        // without starting the loop.
        mBlowOffset = 98.149605f;
        calculatePath();
        invalidate();
    }

    public boolean isInitShapeDone() {
        return isInitShapeDone;
    }

    /**
     * 开始绘制波浪
     */

    public boolean start() {
        // Calling start again while running returns false and does not post a second frame task.
        if (!isRunning) { // 没有运动时才启动动画
            isRunning = true;
            startWave();
            // Removes any task left from an earlier run before posting a fresh one.
            removeCallbacks(mRefreshProgressRunnable);
            mRefreshProgressRunnable = new RefreshProgressRunnable();
            post(mRefreshProgressRunnable);
            return true;
        }
        return false;
    }

    /**
     * 启动一个一段时间的start。
     */
    public void startAwhile(long duration) {
        if (!isRunning) {
            inStartAwhile = true;
            // Starting at 0 makes the wave rise from flat during the ramp-up in calculatePath.
            coefficient = 0.0f;
            mStopMillis = System.currentTimeMillis() + duration;
            this.duration = duration;
            // Resets mBlowOffset to the height-based value first.
            start();
        }
    }

    /**
     * 设定wave的高度。
     */
    public void setWaveHeight(int waveHeight) {
        // Only changes the amplitude used by the next calculatePath; the layout height set by
        // initializeWaveSize stays as it was.
        mWaveHeight = waveHeight;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public class RefreshProgressRunnable implements Runnable {
        private RefreshProgressRunnable() {
        }

        public void run() {
            // Locks on the view so a frame computation does not interleave with other code that
            // also locks the view.
            synchronized (Wave.this) {
                long start = System.currentTimeMillis();
                boolean next = calculatePath();
                if (!next) {
                    // The path is not invalidated here, so the last drawn frame stays on screen.
                    Wave.this.isRunning = false;
                    inStartAwhile = false;
                } else {
                    Wave.this.invalidate();
                    // Subtracts this frame's compute time from 16 ms, clamping at 0. For example,
                    // if a frame took 5 ms, the next one is posted after 11 ms.
                    long gap = 16L - (System.currentTimeMillis() - start);
                    Wave.this.postDelayed(this, gap < 0 ? 0 : gap);
                }
            }
        }
    }
}
