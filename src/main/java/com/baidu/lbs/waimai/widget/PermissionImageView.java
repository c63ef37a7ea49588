/*
 * Clips an image view to a rectangle whose corners can each have their own radius. The radii come
 * from XML attributes at construction, and onLayout caches the view size. onDraw builds a path
 * from both and clips the canvas before the image is drawn, so a layout pass must run before the
 * clip sees the real size. Below API 18 the view switches to a software layer, because clipping to
 * a path on hardware-accelerated canvases is only supported from that level.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;

/**
 *
 * 类描述：圆角图片的自定义view
 */
public class PermissionImageView extends AppCompatImageView {
    //当前view的高度
    public float height;
    public float width;
    //默认角的弧度
    public int defaultRadius = 0;
    /**
     * One path object is reused across draws and reset before each rebuild.
     */
    public Path path;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftTopRadius;
    public int leftBottomRadius;
    /**
     * Fallback radius for any corner whose own attribute is left at the default.
     */
    public int radius;

    public PermissionImageView(Context context) {
        super(context);
        init(context, null);
    }

    public PermissionImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PermissionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        path = new Path();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Permission_Image_View);
            // Indices 0 to 4 map to the overall radius, then left-top, right-top, right-bottom and
            // left-bottom. Each is read as a pixel offset, defaulting to 0.
            radius = typedArray.getDimensionPixelOffset(0, defaultRadius);
            leftTopRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
            rightTopRadius = typedArray.getDimensionPixelOffset(2, defaultRadius);
            rightBottomRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);
            leftBottomRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
            // Any corner equal to defaultRadius, whether unset or explicitly 0, takes the overall
            // radius. For example, radius 12 with left-top 20 gives corners 20, 12, 12, 12.
            if (defaultRadius == leftTopRadius)
                leftTopRadius = radius;
            if (defaultRadius == rightTopRadius)
                rightTopRadius = radius;
            if (defaultRadius == rightBottomRadius)
                rightBottomRadius = radius;
            if (defaultRadius == leftBottomRadius)
                leftBottomRadius = radius;
            typedArray.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The clip path uses this cached size. Before the first layout both values are 0, so any
        // clip applied is empty.
        width = getWidth();
        height = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Space needed on each axis is the larger radius on each side, summed. If the view is
        // smaller, such as width 30 with left and right radii of 20, no clip is applied and the
        // image draws square.
        int left_right_radius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int top_bottom_radius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= left_right_radius && height >= top_bottom_radius) {
            path.reset();
            //左上角
            path.moveTo(leftTopRadius, 0);
            //右上角
            path.lineTo(width - rightTopRadius, 0);
            // Each corner is a quadratic curve using the box corner as its control point, so it
            // only approximates a circular arc.
            path.quadTo(width, 0, width, rightTopRadius);
            //右下解
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            //左下角
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            //左上角
            path.lineTo(0, leftTopRadius);
            // This ends back at the starting point, closing the outline that clipPath uses.
            path.quadTo(0, 0, leftTopRadius, 0);
            //裁剪
            canvas.clipPath(path);
        }
        // The image is drawn after the clip, so it stays inside the rounded outline.
        super.onDraw(canvas);
    }
}
