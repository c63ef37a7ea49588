/*
 * Draws an ImageView's content into an offscreen layer, then erases everything outside a centered
 * circle (or a smaller rounded radius) with a clearing paint, and paints an optional shadow
 * drawable on top before the layer is composited. Layout drives the geometry: each onLayout ends
 * in updateClipPaths, which rebuilds the layer rect, the fitted shadow bounds, the inset and five
 * erase paths from the measured size. setRadius and setShadowDrawable rebuild them too. draw
 * relies on those fields being built, and the layer it opens is closed at the end of
 * drawClipLayers.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WMLRoundImageView extends ImageView {

    private Paint paint;
    private Path circlePath;
    private Path topPath;
    private Path bottomPath;
    private Path leftPath;
    private Path rightPath;
    private Drawable shadowDrawable;
    private Rect savedBounds;
    private int shadowInset;
    private int shadowSize;

    private Rect contentBounds;

    private RectF layerRect;

    private boolean skipClip = false;

    private float radius = 0;

    public WMLRoundImageView(Context context) {
        super(context);
        initialize();
    }

    public WMLRoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public WMLRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // skipClip is still false here because field initializers run before the constructor body,
        // so every instance gets the CLEAR mode, which makes each path drawn with this paint punch
        // transparent holes instead of adding white.
        if (!skipClip) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        layerRect = new RectF();
        contentBounds = new Rect();
        circlePath = new Path();
        savedBounds = new Rect();
        topPath = new Path();
        bottomPath = new Path();
        leftPath = new Path();
        rightPath = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayoutBounds(changed, left, top, right, bottom);

        super.onLayout(changed, left, top, right, bottom);

        onLayoutUpdated(changed, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // The image must go into its own layer, because CLEAR erases to transparent only within
        // the current layer; without it the erase paths would also wipe what the parent drew
        // underneath.
        saveLayer(canvas);

        super.draw(canvas);

        // Runs after super.draw so the erase paths cut the finished image.
        drawClipLayers(canvas);
    }

    public void saveLayer(Canvas canvas){
        if (!skipClip) {
            canvas.saveLayerAlpha(layerRect, 255, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }
    }

    public void drawClipLayers(Canvas canvas){
        canvas.drawPath(circlePath, paint);
        canvas.drawPath(topPath, paint);
        canvas.drawPath(bottomPath, paint);
        canvas.drawPath(leftPath, paint);
        canvas.drawPath(rightPath, paint);

        // The shadow is painted after the erase paths so it is not cleared, and before restore so
        // it lands in the same layer.
        drawShadow(canvas, contentBounds);

        if (!skipClip) {
            // Pops the layer opened in saveLayer; the two stay paired by testing the same skipClip
            // flag.
            canvas.restore();
        }
    }

    public void onLayoutBounds(boolean changed, int left, int top, int right, int bottom){

    }

    /**
     * Called after super.onLayout, so updateClipPaths reads the measured size of the current
     * layout pass.
     */
    public void onLayoutUpdated(boolean changed, int left, int top, int right, int bottom){
        updateClipPaths();
    }


    private void updateClipPaths() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // circleRadius starts at half the shorter side, e.g. 50 for a 200×100 view.
        float circleRadius;
        if (width > height) {
            circleRadius = height / 2f;
        } else {
            circleRadius = width / 2f;
        }

        // Read before computeImageBounds below refreshes shadowInset, so myRadius starts from the
        // inset of the previous pass while the circle uses the refreshed one.
        float myRadius = shadowInset;
        // A radius between zero and half the short side shrinks the circle and widens the strips
        // by the difference: with 200×100, radius 20 and no inset, circleRadius becomes 20 and
        // myRadius 30. Zero, negative or larger radii keep the full circle.
        if (radius > 0 && radius < circleRadius){
            myRadius = myRadius + circleRadius - radius;
            circleRadius = radius;
        }

        computeImageBounds(contentBounds);

        layerRect.set(0, 0, width, height);

        circlePath.reset();
        topPath.reset();
        bottomPath.reset();
        leftPath.reset();
        rightPath.reset();

        circlePath.addCircle(width / 2f, height / 2f,
                circleRadius - shadowInset,
                Path.Direction.CCW);
        // Inverse winding fills everything outside the circle, so drawing it with the clearing
        // paint erases the area around it.
        circlePath.setFillType(Path.FillType.INVERSE_WINDING);

        if (height > width) {
            topPath.addRect(0, 0, width, (height - width) / 2f + myRadius, Path.Direction.CW);
            bottomPath.addRect(0, (height + width) / 2f - myRadius, width, height, Path.Direction.CW);
            leftPath.addRect(0, (height - width) / 2f + myRadius, myRadius, (height + width) / 2f - myRadius, Path.Direction.CW);
            rightPath.addRect(width - myRadius, (height - width) / 2f + myRadius, width, (height + width) / 2f - myRadius, Path.Direction.CW);
        } else {
            // For width ≥ height the strips run left to right whatever their names; in the 200×100
            // example "top" covers x 0–80, "bottom" x 120–200, and "left" and "right" the bands y
            // 0–30 and y 70–100 between them.
            topPath.addRect(0, 0, (width - height) / 2f + myRadius, height, Path.Direction.CW);
            bottomPath.addRect((height + width) / 2f - myRadius, 0, width, height, Path.Direction.CW);
            leftPath.addRect((width - height) / 2f + myRadius, 0, (height + width) / 2f - myRadius, myRadius, Path.Direction.CW);
            rightPath.addRect((width - height) / 2f + myRadius, height - myRadius, (height + width) / 2f - myRadius, height, Path.Direction.CW);
        }
    }

    /**
     * Fits the shadow drawable's aspect ratio centered in the view and scales shadowSize from
     * drawable pixels to view pixels. A 100×50 drawable in a 300×100 view gives ratio 2, bounds
     * 50,0,250,100 and an inset of 200 × shadowSize / 100 in integer division. Without a drawable
     * the bounds become empty and shadowInset keeps its last value.
     */
    private void computeImageBounds(Rect outRect) {
        if (shadowDrawable != null) {
            float imageRatio = shadowDrawable.getIntrinsicWidth()
                    / (float) shadowDrawable.getIntrinsicHeight();
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();

            int left;
            int top;
            int right;
            int bottom;
            if ((int) (viewHeight * imageRatio) <= viewWidth) {
                left = (viewWidth - (int) (viewHeight * imageRatio)) / 2;
                top = 0;
                right = left + (int) (viewHeight * imageRatio);
                bottom = viewHeight;
            } else {
                left = 0;
                top = (viewHeight - (int) (viewWidth / imageRatio)) / 2;
                right = viewWidth;
                bottom = top + (int) (viewWidth / imageRatio);
            }
            shadowInset = (right - left) * shadowSize / shadowDrawable.getIntrinsicWidth();
            outRect.set(left, top, right, bottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private void drawShadow(Canvas canvas, Rect bounds) {
        if (shadowDrawable != null) {
            // The drawable's own bounds are put back afterwards, so drawing here leaves them as
            // its other users set them.
            savedBounds.set(shadowDrawable.getBounds());
            shadowDrawable.setBounds(bounds);
            shadowDrawable.draw(canvas);
            shadowDrawable.setBounds(savedBounds);
        }
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
        // The bounds, inset and clip paths are rebuilt from the current measured size before redrawing.
        updateClipPaths();
        invalidateView();
    }

    private void invalidateView() {
        invalidate();
    }

    /**
     * Only a changed value rebuilds the paths; they come from the current measured size, so a call
     * before layout works on 0×0 until onLayout runs.
     */
    public void setRadius(float radius){
        if (radius != this.radius){
            this.radius = radius;
            updateClipPaths();
            invalidateView();
        }
    }
}
