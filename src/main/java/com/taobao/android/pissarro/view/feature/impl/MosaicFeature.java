/*
 * Lets the user smear a pixelated version of the host's image over the areas they stroke while the
 * host is in MOSAIC mode. afterSetBitmap supplies the source bitmap and drops any cached mosaic.
 * The next touch builds the grid mosaic and an overlay bitmap of the same size. Every stroke
 * change rebuilds the overlay in updateMosaic by masking the full mosaic with all stroke paths.
 * afterDispatchDraw then paints that overlay over the host. Strokes live in two lists: every
 * stroke, and the strokes of the current round. Only the second list is reported to the listener
 * and handled by undoCurrent, resetCurrent and completeCurrent.
 */
package com.taobao.android.pissarro.view.feature.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.android.pissarro.util.Utils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.feature.AbsFeature;
import com.taobao.android.pissarro.view.feature.BitmapCallback;
import com.taobao.android.pissarro.view.feature.CanvasCallback;
import com.taobao.android.pissarro.view.feature.LifecycleCallback;
import com.taobao.android.pissarro.view.feature.TouchEventCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MosaicFeature extends AbsFeature<FeatureGPUImageView> implements BitmapCallback, CanvasCallback, LifecycleCallback, TouchEventCallback {

    /**
     * Both defaults are in dp; the constructor converts them to pixels for the current display
     * density.
     */
    public static final int DEFAULT_MOSAIC_GRID_WIDTH = 15;
    public static final int DEFAULT_TOUCH_STROKE_WIDTH = 20;
    /**
     * 笔刷路径
     */
    private Path mCurrentPath = new Path();
    /**
     * 记录每一次操作
     */
    private List<MosaicSegment> mMosaicSegments = new ArrayList<>();
    /**
     * 当前这轮马赛克操作中的笔画，completeCurrent 时清空
     */
    private List<MosaicSegment> mCurrentMosaicSegments = new ArrayList<>();
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 采样的图片，用于拼合马赛克
     */
    private Bitmap mBitmap;
    /**
     * 马赛克化后的图片
     */
    private Bitmap mMosaicBitmap;
    /**
     * 保存笔刷痕迹的图片
     */
    private Bitmap mTouchBitmap;
    /**
     * 笔刷区域内的马赛克合成图片
     */
    private Bitmap mCompositeBitmap;
    /**
     * 马赛克矩形宽度
     */
    private int mMosaicGridWidth;
    /**
     * The listener always receives the live current-round list, not a copy, so its contents change
     * after the call returns.
     */
    private OnMosaicChangeListener mOnMosaicChangeListener;

    @Override
    public void constructor(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the stroke's alpha matters, because updateMosaic uses the strokes as a DST_IN mask,
        // so the blue color never shows.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND); // 线条之间连接处样式为圆形
        mPaint.setStrokeCap(Paint.Cap.ROUND); // 线头形状
        mPaint.setPathEffect(new CornerPathEffect(10));
        // Each finished stroke keeps its own copy of this paint, so later width changes affect
        // only new strokes.
        mPaint.setStrokeWidth(Utils.dp2px(context, DEFAULT_TOUCH_STROKE_WIDTH));
        mPaint.setColor(Color.BLUE);
        mMosaicGridWidth = Utils.dp2px(context, DEFAULT_MOSAIC_GRID_WIDTH);
    }

    public void setOnMosaicChangeListener(OnMosaicChangeListener onMosaicChangeListener) {
        mOnMosaicChangeListener = onMosaicChangeListener;
    }

    /**
     * Drops every stroke and the overlay; the mosaic and brush bitmaps stay cached, and the next
     * touch recreates the overlay.
     */
    public void reset() {
        mMosaicSegments.clear();
        mCurrentMosaicSegments.clear();
        if (mCompositeBitmap != null) {
            mCompositeBitmap.recycle();
            mCompositeBitmap = null;
        }
        getHost().postInvalidate();
    }

    public Bitmap getCompositeBitmap() {
        // Returns null when no strokes remain, even if an overlay bitmap still exists after undo
        // or resetCurrent.
        return mMosaicSegments.isEmpty() ? null : mCompositeBitmap;
    }

    /**
     * 通知监听器当前操作的笔画发生变化
     *
     * @param currentMosaicSegments 当前操作的笔画
     */
    private void callback(List<MosaicSegment> currentMosaicSegments) {
        if (mOnMosaicChangeListener != null) {
            mOnMosaicChangeListener.onMosaicChange(currentMosaicSegments);
        }
    }

    /**
     * 根据当前采样的图片生成马赛克图片
     */
    private Bitmap generateMosaicBitmap() {
        Bitmap resultBitmap = null;
        try {
            int measuredWidth = getHost().getWidth();
            int measuredHeight = getHost().getHeight();
            if (measuredWidth <= 0 || measuredHeight <= 0 || mBitmap == null || mBitmap.isRecycled()) {
                return null;
            }

            float scaleWidth = measuredWidth * 1.0F / mBitmap.getWidth();
            if (scaleWidth != 1.0F) {
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
            }

            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            // 新建一张bitmap，用格子矩形拼成马赛克
            resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // 横坐标要画的格子数目
            int x_count = (int) Math.ceil(bitmapWidth * 1.0F / mMosaicGridWidth);
            // 纵坐标要画的格子数目
            int y_count = (int) Math.ceil(bitmapHeight * 1.0F / mMosaicGridWidth);

            for (int i = 0; i < x_count; i++) {
                for (int j = 0; j < y_count; j++) {
                    int left = i * mMosaicGridWidth;
                    int top = j * mMosaicGridWidth;
                    int right = left + mMosaicGridWidth;
                    right = right > bitmapWidth ? bitmapWidth : right;
                    int bottom = top + mMosaicGridWidth;
                    bottom = bottom > bitmapHeight ? bitmapHeight : bottom;
                    // Each cell takes the color of its top-left pixel, which always lies inside
                    // the bitmap because i < x_count.
                    int color = mBitmap.getPixel(left, top);
                    Rect rectF = new Rect(left, top, right, bottom);
                    paint.setColor(color);
                    bitmapCanvas.drawRect(rectF, paint);
                }
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            resultBitmap = null;
        }
        return resultBitmap;
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
        if (mCompositeBitmap != null && !mCompositeBitmap.isRecycled()) {
            // Drawn unscaled at the origin, which relies on the overlay having been built at host
            // width.
            canvas.drawBitmap(mCompositeBitmap, 0, 0, null);
        }
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent event) {

    }

    @Override
    public void afterOnTouchEvent(MotionEvent event) {
        FeatureGPUImageView host = getHost();
        // Ignores touches outside MOSAIC mode, so the bitmaps are created lazily on the first
        // mosaic touch.
        if (host.getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return;
        }
        // The mosaic must be generated before the overlay, because generation rescales mBitmap,
        // whose size the overlay copies.
        if (isBitmapRecycled(mMosaicBitmap)) {
            mMosaicBitmap = generateMosaicBitmap();
        }
        if (isBitmapRecycled(mCompositeBitmap)) {
            mCompositeBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts without a redraw; nothing shows until the first move.
                mCurrentPath.reset();
                mCurrentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentPath.lineTo(x, y);
                // false keeps the brush bitmap during a drag, so the mask is not reallocated on
                // every move.
                updateMosaic(false);
                host.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Copies the path and paint, so resetting mCurrentPath or changing the stroke
                // width later leaves the stored stroke unchanged.
                Path path = new Path();
                path.addPath(mCurrentPath);
                Paint paint = new Paint(mPaint);
                MosaicSegment segment = new MosaicSegment(path, paint);
                mMosaicSegments.add(segment);
                mCurrentMosaicSegments.add(segment);
                callback(mCurrentMosaicSegments);
                // The path is reset before the final update, so the committed stroke is drawn from
                // the stored segment only.
                mCurrentPath.reset();
                updateMosaic(true);
                host.postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void afterSetBitmap(Bitmap bitmap) {
        // The overlay is kept, so existing strokes stay visible until the next touch regenerates
        // the mosaic from the new source.
        mBitmap = bitmap;
        if (mMosaicBitmap != null) {
            mMosaicBitmap.recycle();
            mMosaicBitmap = null;
        }
    }

    /**
     * 更新马赛克
     *
     * @param clear 是否在更新后回收笔刷痕迹图片
     */
    private void updateMosaic(boolean clear) {
        // Does nothing until a mosaic exists, that is, before the first touch or after an
        // allocation failure.
        if (!isBitmapRecycled(mMosaicBitmap)) {
            // Because the brush bitmap is freed after each committed update, undo rebuilds a mask
            // without the removed strokes.
            if (isBitmapRecycled(mTouchBitmap)) {
                mTouchBitmap = Bitmap.createBitmap(mMosaicBitmap.getWidth(), mMosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas touchCanvas = new Canvas(mTouchBitmap);
            Iterator<MosaicSegment> iterator = mMosaicSegments.iterator();
            MosaicSegment segment;
            while (iterator.hasNext()) {
                segment = iterator.next();
                touchCanvas.drawPath(segment.path, segment.paint);
            }
            touchCanvas.drawPath(mCurrentPath, mPaint);
            // The same canvas is retargeted so that it draws the overlay from the finished mask.
            touchCanvas.setBitmap(mCompositeBitmap);
            touchCanvas.drawARGB(0, 0, 0, 0);
            touchCanvas.drawBitmap(mMosaicBitmap, 0, 0, mPaint);
            // 只保留笔刷痕迹覆盖到的马赛克区域
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            touchCanvas.drawBitmap(mTouchBitmap, 0, 0, mPaint);
            // The shared stroke paint must lose the transfer mode again, or the next stroke would
            // draw with DST_IN.
            mPaint.setXfermode(null);
            touchCanvas.save();
            if (clear) { // 一笔画完时回收笔刷痕迹图片，下次更新时重新生成
                mTouchBitmap.recycle();
                mTouchBitmap = null;
            }
        }
    }

    public void undoCurrent() {
        if (!mCurrentMosaicSegments.isEmpty()) {
            // Removes the newest stroke of this round from both lists; segments compare by
            // identity.
            MosaicSegment last = mCurrentMosaicSegments.remove(mCurrentMosaicSegments.size() - 1);
            mMosaicSegments.remove(last);
            updateMosaic(true);
            getHost().postInvalidate();
            callback(mCurrentMosaicSegments);
        }
    }

    public void resetCurrent() {
        if (!mCurrentMosaicSegments.isEmpty()) {
            // Removes only this round's strokes; strokes from earlier rounds stay.
            mMosaicSegments.removeAll(mCurrentMosaicSegments);
            mCurrentMosaicSegments.clear();
            updateMosaic(true);
            getHost().postInvalidate();
            callback(mCurrentMosaicSegments);
        }
    }

    public void completeCurrent() {
        // Commits the round: its strokes remain in mMosaicSegments and can still be undone with
        // undo, but the listener no longer sees them.
        mCurrentMosaicSegments.clear();
        callback(mCurrentMosaicSegments);
    }

    public void undo() {
        if (!mMosaicSegments.isEmpty()) {
            // Removes the newest stroke overall and notifies the listener only when that stroke
            // belonged to the current round.
            MosaicSegment removed = mMosaicSegments.remove(mMosaicSegments.size() - 1);
            updateMosaic(true);
            getHost().postInvalidate();
            if (mCurrentMosaicSegments.remove(removed)) {
                callback(mCurrentMosaicSegments);
            }
        }
    }

    public void setStrokeWidth(int width) {
        // Takes pixels, not dp, unlike the default set in the constructor.
        mPaint.setStrokeWidth(width);
    }

    private boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {
        // Strokes survive detaching; the overlay is gone until a later mosaic touch rebuilds the
        // bitmaps.
        if (mMosaicBitmap != null) {
            mMosaicBitmap.recycle();
            mMosaicBitmap = null;
        }
        if (mCompositeBitmap != null) {
            mCompositeBitmap.recycle();
            mCompositeBitmap = null;
        }
        if (mTouchBitmap != null) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
    }

    public interface OnMosaicChangeListener {
        void onMosaicChange(List<MosaicSegment> segments);
    }

    /**
     * Inner, non-static class whose path and paint are private copies made when a stroke ends.
     */
    public class MosaicSegment {
        public Path path;
        public Paint paint;

        public MosaicSegment(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
