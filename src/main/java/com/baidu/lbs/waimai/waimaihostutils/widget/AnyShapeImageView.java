/*
 * Shows an image clipped to the opaque area of a shape bitmap, with an optional stroke bitmap
 * drawn on top. Every image setter turns its input into a bitmap and calls setBitmaps. That method
 * scales the shape, image and stroke to one square side and composes them into mFinalBitmap, which
 * onDraw paints in place of the ImageView drawable. A shape and a nonzero image size must be set
 * before any image is set, or setBitmaps throws. With cutting turned off, the image is only scaled
 * to the default size and drawn as it is.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.baidu.lbs.waimai.waimaihostutils.utils.ResourceTable;

public class AnyShapeImageView extends ImageView {

	/**
	 * Side in pixels used when cutting is off, and as the square side when no size has been
	 * measured yet; zero makes setBitmaps throw.
	 */
	private int mDefaultSize;

	/**
	 * Spec sizes recorded in onMeasure; they stay zero until the first measure pass, and they size
	 * the composed bitmap.
	 */
	private int viewWidth, viewHeight;
	/**
	 * default value is true, if it is true,the image will be cut whith
	 * mShapeBitmap
	 */
	private boolean mIsNeedCut = true;
	/**
	 * mBitmap holds the current image and is replaced by its scaled copy; mShapeBitmap and
	 * mStrokeBitmap are scaled copies of the sources; mFinalBitmap is the composed result drawn
	 * when cutting is on.
	 */
	private Bitmap mShapeBitmap, mBitmap, mStrokeBitmap, mFinalBitmap;
	private Bitmap mShapeSource, mStrokeSource;
	/**
	 * Field assignments run only after super() returns, so this is false while the ImageView
	 * constructor may call setImageDrawable, which then skips setBitmaps.
	 */
	private boolean mConstructed;

	public AnyShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mConstructed = true;
		// Only this path sets shape, stroke and size from attributes; a view built in code must
		// call setShapeDrawable and setImageSize before any image setter.
		if (attrs != null) {
			TypedArray tar = context.obtainStyledAttributes(attrs, ResourceTable.styleable.AnyShapeImageView);
			Drawable shapeDrawable = tar.getDrawable(0);
			Drawable strokeDrawable = tar.getDrawable(1);
			Drawable placeHolderDrawable = tar.getDrawable(3);
			// When the attribute is absent, the current value (zero) is kept.
			mDefaultSize = tar.getDimensionPixelSize(2, mDefaultSize);
			setShapeDrawable(shapeDrawable);
			setStrokeDrawable(strokeDrawable);
			// Without a placeholder, an image from the layout's src is shown.
			setPlaceHolderDrawable(placeHolderDrawable != null ? placeHolderDrawable : getDrawable());
			tar.recycle();
		}
	}

	public AnyShapeImageView(Context context) {
		this(context, null, 0);
	}

	public AnyShapeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @param isNeedCut
	 *            主要控制图片是否需要精确到shape 默认为true
	 */
	public void setIsNeedCut(boolean isNeedCut) {
		// Read by the next setBitmaps and by onDraw; nothing is redrawn here.
		mIsNeedCut = isNeedCut;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Records the spec sizes, not the measured ones; nothing is recomposed here, so a size
		// change takes effect only on the next image setter.
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the ImageView drawable itself is never painted; bitmaps
		// are drawn unscaled at the top-left.
		if (mIsNeedCut && mFinalBitmap != null) {
			canvas.drawBitmap(mFinalBitmap, 0, 0, null);
		} else {
			if (mBitmap != null)
				canvas.drawBitmap(mBitmap, 0, 0, null);
		}

	}

	private Bitmap createImage() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// For a 200x150 view, minSize is 150, so the 150x150 layers fill the left part of this
		// 200x150 bitmap.
		Bitmap resizeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resizeBitmap);
		canvas.drawBitmap(mShapeBitmap, 0, 0, paint);
		// SRC_IN keeps image pixels only where the shape drawn first has alpha; the stroke then
		// goes over the result with SRC_OVER.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(mBitmap, 0, 0, paint);
		if (mStrokeBitmap != null) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			canvas.drawBitmap(mStrokeBitmap, 0, 0, paint);
		}
		return resizeBitmap;
	}

	public void setPlaceHolderDrawable(Drawable drawable) {
		mBitmap = getBitmapFromDrawable(drawable);
		setBitmaps();
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		mBitmap = bitmap;
		setBitmaps();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		mBitmap = getBitmapFromDrawable(drawable);
		if (mConstructed)
			setBitmaps();
	}

	@Override
	public void setImageResource(final int rid) {
		super.setImageResource(rid);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setBitmaps();
	}

	@Override
	public void setImageURI(final Uri uri) {
		super.setImageURI(uri);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setBitmaps();
	}

	public void setShapeDrawable(Drawable drawable) {
		if (drawable != null)
			mShapeBitmap = mShapeSource = getBitmapFromDrawable(drawable);
	}

	public void setStrokeDrawable(Drawable drawable) {
		if (drawable != null)
			mStrokeBitmap = mStrokeSource = getBitmapFromDrawable(drawable);
	}

	public void setImageSize(int size) {
		// Takes effect only on the next setBitmaps call.
		mDefaultSize = size;
	}

	/**
	 * Throws until both a shape and a nonzero image size are set. With cutting off, a null mBitmap
	 * is left as is.
	 */
	private void setBitmaps() {
		if (mShapeBitmap == null)
			throw new IllegalArgumentException(String.format("attr shapeImage must be set or "
					+ "you can use setShapeDrawable()"));
		if (mDefaultSize == 0)
			throw new IllegalArgumentException(String.format("attr imageSize must be set or "
					+ "you can use setImageSize()"));
		if (mIsNeedCut) {
			// mShapeBitmap is non-null here, so only a missing image clears the result.
			if (mBitmap == null || mShapeBitmap == null) {
				mFinalBitmap = null;
				postInvalidate();
				return;
			}
			// Example: spec sizes 200 by 150 give 150; before the first measure both are 0, so
			// with imageSize 80 all three bitmaps become 80x80 and both view sizes are set to 80.
			int minSize = Math.min(viewWidth, viewHeight);
			if (minSize == 0) {
				viewWidth = viewHeight = minSize = mDefaultSize;
			}
			// Shape and stroke are scaled from their source bitmaps, so a later call does not
			// scale earlier copies.
			mShapeBitmap = Bitmap.createScaledBitmap(mShapeSource, minSize, minSize, false);
			// The image is scaled from its current bitmap and replaces it, so the unscaled image
			// is not kept.
			mBitmap = Bitmap.createScaledBitmap(mBitmap, minSize, minSize, false);
			if (mStrokeSource != null) {
				mStrokeBitmap = Bitmap.createScaledBitmap(mStrokeSource, minSize, minSize, false);
			}
			mFinalBitmap = createImage();
			postInvalidate();
		} else if (mBitmap != null) {
			// mFinalBitmap is left as before, and onDraw ignores it while cutting is off; no
			// invalidate is posted on this path.
			mBitmap = Bitmap.createScaledBitmap(mBitmap, mDefaultSize, mDefaultSize, false);
		}
	}

	private Bitmap getBitmapFromDrawable(final Drawable drawable) {
		Bitmap ret = null;
		// Every conversion also forces CENTER_CROP on the ImageView.
		super.setScaleType(ScaleType.CENTER_CROP);
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				// A BitmapDrawable yields its own bitmap rather than a redrawn one.
				ret = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					// Other drawables are drawn at their intrinsic size (at least 1 px) into an
					// ARGB_8888 bitmap. This returns null if memory runs out.
					final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
							Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
					final Canvas canvas = new Canvas(bitmap);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
					ret = bitmap;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	private Bitmap getBitmapFromResource(int id) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getResources(), id);
		} catch (Exception e) {
		}
		return bitmap;
	}
}
