/*
 * Draws a pull tab: a filled half-ellipse bulging left, joined to a fixed-width rectangle, with a
 * four-character label stacked in a column near the right edge. A caller drives it during a drag.
 * updateArcWidth widens the bulge, updateTransX slides the whole view sideways by a fraction of
 * its width, and lookMore picks which label onDraw shows. None of these setters invalidate or
 * relayout the view, so new values appear on the next measure or draw that something else
 * triggers.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SlideLookMoreView extends View {

	public Paint mArcPaint;

	/**
	 * Horizontal radius of the half-ellipse in pixels; starts at mInitArcWidth and grows through
	 * updateArcWidth.
	 */
	public int mArcWidth;

	public int mInitArcWidth;

	public int mInitRectWidth;

	public Paint mRectPaint;

	public Paint mTextPaint;

	/**
	 * Selects the label that onDraw draws: the first character set when true, the second
	 * otherwise.
	 */
	public boolean mCanLookMore;

	public int mInitTextSpace;

	public SlideLookMoreView(Context context) {
		super(context);
		
		init();
	}

	public SlideLookMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	private void init(){
		
		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_background));
		mArcPaint.setStyle(Style.FILL);
		
		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_background));
		mArcPaint.setStyle(Style.FILL);
		
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		// Size is converted from dp, not sp, so the label ignores the user's font scale.
		float shoppingTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		mTextPaint.setTextSize(shoppingTextSize);
		mTextPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_infocolor));
		mTextPaint.setTextAlign(Align.LEFT);
		
		mInitArcWidth = CommonUtils.dipToPx(getContext(), 20);
		mInitRectWidth = CommonUtils.dipToPx(getContext(), 10);
		mInitTextSpace = CommonUtils.dipToPx(getContext(), 3);
		
		mArcWidth = mInitArcWidth;
		
		mCanLookMore = false;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);  
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);  
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);  
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec); 
        
        // Width is at least the current arc plus the rectangle, so the shape is never clipped even
        // when the parent offers less. At rest that is 20dp + 10dp = 30dp. Height is taken from
        // the spec as given.
        setMeasuredDimension(Math.max(specSizeW, mArcWidth + mInitRectWidth), specSizeH);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The oval spans x 0..2*mArcWidth; sweeping 180 degrees from 90 (bottom) through the left
		// side, with useCenter set, fills the left half. The filled shape therefore covers x
		// 0..mArcWidth, and the rectangle continues from there.
		canvas.drawArc(new RectF(0, 0, mArcWidth * 2, getMeasuredHeight()), 90, 180, true, mArcPaint);
		canvas.drawRect(new RectF(mArcWidth , 0, mArcWidth + mInitRectWidth, getMeasuredHeight()), mRectPaint);
		
		Rect textBound = new Rect();
		// One character's bounds set the line pitch for all four characters.
		mTextPaint.getTextBounds("查", 0, 1, textBound);
		// X uses the initial widths, not mArcWidth, so the label stays put while the arc grows.
		float drawX = getMeasuredWidth() - mInitRectWidth - mInitArcWidth / 2;
		// Centres a block of four lines of pitch (h + space), then adds one pitch because drawText
		// takes a baseline. Example: height 200, h 30, space 3 gives (200 - 132) / 2 + 33 = 67 for
		// the first baseline and 166 for the last.
		float drawY = (getMeasuredHeight() - (textBound.height() + mInitTextSpace) * 4) / 2 + (textBound.height() + mInitTextSpace);
		if(mCanLookMore){
			canvas.drawText("释", drawX, drawY, mTextPaint);
			canvas.drawText("放", drawX, drawY + textBound.height() + mInitTextSpace, mTextPaint);
			canvas.drawText("查", drawX, drawY + (textBound.height() + mInitTextSpace) * 2, mTextPaint);
			canvas.drawText("看", drawX, drawY + (textBound.height() + mInitTextSpace) * 3, mTextPaint);
		} else {
			canvas.drawText("查", drawX, drawY, mTextPaint);
			canvas.drawText("看", drawX, drawY + textBound.height() + mInitTextSpace, mTextPaint);
			canvas.drawText("更", drawX, drawY + (textBound.height() + mInitTextSpace) * 2, mTextPaint);
			canvas.drawText("多", drawX, drawY + (textBound.height() + mInitTextSpace) * 3, mTextPaint);
		}
	}

	public void updateArcWidth(float fraction) {
		// Fraction 0 gives the rest width of 20dp and fraction 1 gives 40dp. The value is only
		// stored.
		mArcWidth = mInitArcWidth + CommonUtils.dipToPx(getContext(), 20 * fraction);
	}
	
	public void updateTransX(float fraction) {
		// If the view has never been measured, an UNSPECIFIED measure yields width mArcWidth +
		// mInitRectWidth. Without this the translation below would be 0. Fraction 1 shifts the
		// view right by its full width.
		if(getMeasuredWidth() == 0){
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		setTranslationX(getMeasuredWidth() * fraction);
	}
	
	public void lookMore(boolean canLookMore){
		mCanLookMore = canLookMore;
	}
	
	public boolean canLookMore(){
		return mCanLookMore;
	}
}
