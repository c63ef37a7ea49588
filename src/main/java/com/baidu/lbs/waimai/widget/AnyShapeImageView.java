/*
 * Clips an image to the alpha shape of a mask bitmap, optionally draws a stroke bitmap on top, and
 * paints the result in place of the normal ImageView drawing. Every image setter converts its
 * input to sourceBitmap and calls updateBitmap, which scales the mask, source and stroke to one
 * square side and composes them through composeShape into compositeBitmap. onDraw paints
 * compositeBitmap when cutting is on, else the plain sourceBitmap. A shape drawable and a non-zero
 * imageSize must be set before an image arrives, or updateBitmap throws.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnyShapeImageView extends ImageView {

	/**
	 * Fallback square side in pixels, used before the view has measured sizes and as the target
	 * size when cutting is off; zero makes updateBitmap throw.
	 */
	private int imageSize;

	private boolean needCut = true;

	private Bitmap shapeBitmap;

	private Bitmap sourceBitmap;

	private Bitmap strokeBitmap;

	private Bitmap compositeBitmap;

	/**
	 * Unscaled copies of the shape and stroke, so each rescale starts from the original rather
	 * than an earlier scaled result.
	 */
	private Bitmap shapeOriginal;

	private Bitmap strokeOriginal;

	/**
	 * Stays false while the superclass constructor runs, so overridden image setters called from
	 * there only store sourceBitmap and skip updateBitmap.
	 */
	private boolean constructed;

	/**
	 * Sizes taken from the measure specs, not the final measured dimensions; they stay zero until
	 * the first measure.
	 */
	private int measuredWidth;

	private int measuredHeight;

	public AnyShapeImageView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		if (null != attributeSet) {
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.baidu.lbs.waimai.res.Styleable.AnyShapeImageView);
			Drawable shapeDrawable = typedArray.getDrawable(0);
			Drawable strokeDrawable = typedArray.getDrawable(1);
			imageSize = typedArray.getDimensionPixelSize(2, imageSize);

			setShapeDrawable(shapeDrawable);
			setStrokeDrawable(strokeDrawable);

			typedArray.recycle();
		}
		// Any image stored during super construction is composed now that the shape, stroke and
		// size attributes are loaded.
		constructed = true;
		if (sourceBitmap != null) {
			updateBitmap();
		}
	}

	public AnyShapeImageView(Context context) {
		this(context, null, 0);
	}

	public AnyShapeImageView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public void setIsNeedCut(boolean isNeedCut) {
		needCut = isNeedCut;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These only record sizes for the next updateBitmap; measuring alone does not rebuild
		// compositeBitmap.
		measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the view draws only these bitmaps, at the top-left
		// corner.
		if (needCut && compositeBitmap != null) {
			canvas.drawBitmap(compositeBitmap, 0, 0, null);
		} else if (sourceBitmap != null) {
			canvas.drawBitmap(sourceBitmap, 0, 0, null);
		}
	}

	/**
	 * The result has the full recorded view size, while the scaled layers are square; with 200x150
	 * recorded, a 150x150 shaped image sits at the left of a 200x150 transparent bitmap.
	 */
	private Bitmap composeShape() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap composited = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composited);

		// 绘制蒙板层
		canvas.drawBitmap(shapeBitmap, 0, 0, paint);

		// 设置混合模式
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// 绘制图像层
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);

		// 绘制边框
		if (strokeBitmap != null) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			canvas.drawBitmap(strokeBitmap, 0, 0, paint);
		}
		return composited;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		sourceBitmap = bitmap;
		updateBitmap();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		sourceBitmap = toBitmap(drawable);
		updateBitmap();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		sourceBitmap = toBitmap(getDrawable());
		updateBitmap();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		sourceBitmap = toBitmap(getDrawable());
		updateBitmap();
	}

	public void setShapeDrawable(Drawable drawable) {
		if (drawable != null) {
			shapeOriginal = shapeBitmap = toBitmap(drawable);
		}
	}

	public void setStrokeDrawable(Drawable drawable) {
		if (drawable != null) {
			strokeOriginal = strokeBitmap = toBitmap(drawable);
		}
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	private void updateBitmap() {
		if (!constructed)
			return;

		if (shapeBitmap == null)
			throw new IllegalArgumentException(String.format("attr shapeImage must be set or you can use setShapeDrawable()"));

		if (imageSize == 0)
			throw new IllegalArgumentException(String.format("attr imageSize must be set or you can use setImageSize()"));

		// Because of the shapeBitmap check above, the else branch below runs only when there is no
		// source image, and it clears the composite.
		if (needCut) {
			if (sourceBitmap != null && shapeBitmap != null) {
				// Before the first measure both sizes are zero, so the side falls back to
				// imageSize and the recorded sizes become imageSize too, which makes the composite
				// square.
				int frameMinSize = Math.min(measuredWidth, measuredHeight);
				if (frameMinSize == 0) {
					frameMinSize = imageSize;
					measuredHeight = measuredWidth = imageSize;
				}
				shapeBitmap = Bitmap.createScaledBitmap(shapeOriginal, frameMinSize, frameMinSize, false);
				sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, frameMinSize, frameMinSize, false);
				if (strokeBitmap != null)
					strokeBitmap = Bitmap.createScaledBitmap(strokeOriginal, frameMinSize, frameMinSize, false);
				compositeBitmap = composeShape();
				postInvalidate();
			} else {
				compositeBitmap = null;
				postInvalidate();
			}
		} else if (sourceBitmap != null) {
			// Without cutting, the source is only resized to an imageSize square; no redraw is
			// posted here.
			sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageSize, imageSize, false);
		}
	}

	private Bitmap toBitmap(Drawable drawable) {
		// Every conversion also forces CENTER_CROP on the ImageView.
		super.setScaleType(ScaleType.CENTER_CROP);
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned, so later scaling replaces the field rather
			// than changing it.
			return ((BitmapDrawable) drawable).getBitmap();
		} else {
			Bitmap bitmap = null;
			try {
				// Other drawables are rasterized at their intrinsic size. Running out of memory,
				// or a drawable without an intrinsic size, returns null rather than throwing.
				Bitmap drawn = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(drawn);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
				bitmap = drawn;
			} catch (OutOfMemoryError e) {

			} catch (IllegalArgumentException e) {

			}
			return bitmap;
		}
	}
}
