package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.bitmap.BitmapSupplier;

/**
 * Stand-in for Phenix's rounded-corner effect (Phenix is served by no registry): draws the image
 * scaled to the target size inside a rectangle with rounded corners, inset by the margin.
 */
public class RoundedCornersBitmapProcessor implements BitmapProcessor {

    public enum CornerType { ALL }

    private final int width;
    private final int height;
    private final int radius;
    private final int margin;

    public RoundedCornersBitmapProcessor(int width, int height, int radius, int margin, CornerType type) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap a(String key, BitmapSupplier supplier, Bitmap source) {
        int w = width > 0 ? width : source.getWidth();
        int h = height > 0 ? height : source.getHeight();
        Bitmap out = supplier.get(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix scale = new Matrix();
        scale.setScale(w / (float) source.getWidth(), h / (float) source.getHeight());
        shader.setLocalMatrix(scale);
        paint.setShader(shader);
        new Canvas(out).drawRoundRect(new RectF(margin, margin, w - margin, h - margin), radius, radius, paint);
        return out;
    }
}
