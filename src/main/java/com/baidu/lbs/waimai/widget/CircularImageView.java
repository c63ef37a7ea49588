/*
 * An ImageView that draws its drawable cropped to a circle, with a translucent ring behind it.
 * Each onDraw turns the current drawable into a bitmap, scales it to a square the size of the
 * canvas's smaller side, and paints it through a BitmapShader. borderWidth, set in the constructor
 * or through setBorderWidth, fixes the ring and image radii. The diameter stored by the last draw
 * is what onMeasure falls back on for an UNSPECIFIED dimension. setImageUrl hands loading off to
 * LoadImageTask.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.res.Styleables;

public class CircularImageView extends ImageView {
    private Bitmap sourceBitmap;
    private Paint imagePaint;
    private Paint borderPaint;
    private int diameter;
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CircularImageView, defStyle, 0);
        // Styled index 0 turns the border on and defaults to true. The default width is 4dp
        // rounded to pixels: at density 2.0 it is (int)(8 + 0.5) = 8 px.
        if (typedArray.getBoolean(0, true)) {
            setBorderWidth(typedArray.getDimensionPixelOffset(1, (int) (4 * getContext().getResources()
                    .getDisplayMetrics().density + 0.5f)));
            setBorderColor(typedArray.getColor(2, 0));
        }
        typedArray.getBoolean(3, false);
        typedArray.recycle();
        // This runs after the styled colour is read, so it replaces it. The border is white at
        // alpha 50 of 255 unless setBorderColor is called later.
        setBorderColor(Color.argb(50, 255, 255, 255));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // get bitmap from image view
        Bitmap bitmap = null;
        // we use only drawable -> bitmap
        Drawable drawable = getDrawable();
        // check if the drawable is null
        if (drawable == null) {
            bitmap = null;
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables that are not BitmapDrawable are rasterised at their intrinsic size (or the
            // canvas size when they have none) into a new bitmap on every draw.
            Bitmap temp = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0
                    ? drawable.getIntrinsicWidth() : Math.max(1, canvas.getWidth()),
                    drawable.getIntrinsicHeight() > 0
                    ? drawable.getIntrinsicHeight() : Math.max(1, canvas.getHeight()),
                    Bitmap.Config.ARGB_4444);
            Canvas temp_canvas = new Canvas(temp);
            drawable.setBounds(0, 0, temp_canvas.getWidth(),
                    temp_canvas.getHeight());
            drawable.draw(temp_canvas);
            bitmap = temp;
        }
        sourceBitmap = bitmap;
        // fit the image view
        if (sourceBitmap != null) {
            // The diameter is the smaller canvas side, so a 120x100 canvas gives 100 and the
            // circle sits against the left and top edges.
            if (canvas.getWidth() < canvas.getHeight()) {
                diameter = canvas.getWidth();
            } else {
                diameter = canvas.getHeight();
            }
            // The bitmap is squeezed to diameter by diameter without keeping its aspect ratio, so
            // a non-square image is stretched.
            Bitmap b = Bitmap.createScaledBitmap(sourceBitmap, diameter, diameter, false);
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);
            // Both circles share a centre at about diameter/2, both 4 px inside the edge. With
            // diameter 100 and borderWidth 8, the centre is 8 + 42 = 50, the ring radius is 42 + 8
            // - 4 = 46 and the image radius is 42 - 4 = 38. That leaves an 8 px ring.
            canvas.drawCircle(borderWidth + (diameter - 2 * borderWidth) / 2, borderWidth + (diameter - 2 * borderWidth) / 2, (diameter - 2 * borderWidth) / 2 + borderWidth - 4.0f, borderPaint);
            canvas.drawCircle(borderWidth + (diameter - 2 * borderWidth) / 2, borderWidth + (diameter - 2 * borderWidth) / 2, (diameter - 2 * borderWidth) / 2 - 4.0f, imagePaint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        // Under UNSPECIFIED the size is the diameter from the last draw, which is 0 before the
        // first draw.
        final int width = widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST ? widthAllowed : diameter;
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);
        final int height = heightMode == MeasureSpec.EXACTLY
                || heightMode == MeasureSpec.AT_MOST ? heightAllowed : diameter;
        // The measured height is 2 px taller than the allowed or fallback height.
        setMeasuredDimension(width, height + 2);
    }

    public void setBorderColor(final int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        invalidate();
    }

    public void setBorderWidth(final int borderWidth) {
        // The new width only takes effect in the circle radii at the next draw.
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

    public void setImageUrl(final String headImageUrl) {
        // Each call starts a new LoadImageTask, which is given this view and the URL.
        new LoadImageTask(this, headImageUrl).execute();
    }

}
