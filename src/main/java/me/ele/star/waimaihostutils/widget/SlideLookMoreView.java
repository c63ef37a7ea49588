/*
 * Draws a vertical tab made of a filled half-disc joined to a rectangular strip, with four stacked
 * characters and an icon. Callers drive it through three setters: setExpandWidth widens the
 * half-disc, setSlideOffset shifts the whole view horizontally, and setExpanded picks which pair
 * of characters fills the first two rows. setExpandWidth and setExpanded only store values, so
 * they take effect on the next measure or draw; setSlideOffset applies at once through
 * translation.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SlideLookMoreView extends View {

    public Paint fillPaint;
    public Paint stripPaint;
    public Paint textPaint;
    /**
     * Pixel sizes converted from dp: radius 20dp is the base half-disc width, stripWidth 10dp, and
     * textPadding 3dp between rows; contentWidth starts at radius and grows through
     * setExpandWidth.
     */
    public int radius;
    public int stripWidth;
    public int textPadding;
    public int contentWidth;
    public boolean expanded;

    public SlideLookMoreView(Context context) {
        super(context);
        initPaints();
    }

    public SlideLookMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_background));
        fillPaint.setStyle(Paint.Style.FILL);
        stripPaint = new Paint();
        stripPaint.setAntiAlias(true);
        stripPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_background));
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_infocolor));
        textPaint.setTextAlign(Paint.Align.LEFT);
        radius = CommonUtils.dipToPx(getContext(), 20);
        stripWidth = CommonUtils.dipToPx(getContext(), 10);
        textPadding = CommonUtils.dipToPx(getContext(), 3);
        contentWidth = radius;
        expanded = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec's size acts as a lower bound: with an UNSPECIFIED zero spec and no expansion
        // the width is radius + stripWidth, 30dp in pixels, while the height is the spec's size
        // unchanged.
        this.setMeasuredDimension(Math.max(width, contentWidth + stripWidth), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is twice contentWidth wide; sweeping 180 degrees from 90 with useCenter fills
        // its left half, spanning x from 0 to contentWidth, where the strip begins.
        RectF rectF = new RectF(0, 0, contentWidth * 2, getMeasuredHeight());
        canvas.drawArc(rectF, 90, 180, true, fillPaint);
        rectF = new RectF(contentWidth, 0, contentWidth + stripWidth, getMeasuredHeight());
        canvas.drawRect(rectF, stripPaint);
        Rect boundRect = new Rect();
        String t = "查";
        textPaint.getTextBounds(t, 0, t.length(), boundRect);
        // The text column sits radius/2 (integer division) left of the strip's left edge; rows
        // step by one character's bound height plus padding.
        float left = getMeasuredWidth() - stripWidth - radius / 2;
        int itemHeight = boundRect.height() + textPadding;
        int iconOffset = boundRect.width() / 2 + textPadding;
        // Centers four rows vertically, and the extra itemHeight is added because drawText's y is
        // a baseline. Example: height 200 and itemHeight 20 give top 80 and baselines 80, 100, 120
        // and 140.
        float top = (getMeasuredHeight() - itemHeight * 4) / 2 + itemHeight;
        if (expanded) {
            canvas.drawText("释", left, top, textPaint);
            canvas.drawText("放", left, top + itemHeight, textPaint);
            // The icon's top edge sits at the second row's baseline, shifted left by half a
            // character width plus padding.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shopmen_album_look_more), left - iconOffset, top + itemHeight, textPaint);
            canvas.drawText("查", left, top + itemHeight * 2, textPaint);
            canvas.drawText("看", left, top + itemHeight * 3, textPaint);
        } else {
            canvas.drawText("查", left, top, textPaint);
            canvas.drawText("看", left, top + itemHeight, textPaint);
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shopmen_album_look_more), left - iconOffset, top + itemHeight, textPaint);
            canvas.drawText("更", left, top + itemHeight * 2, textPaint);
            canvas.drawText("多", left, top + itemHeight * 3, textPaint);
        }
    }

    public void setExpandWidth(float expandFraction) {
        // Example: fraction 0.5 adds 10dp, so contentWidth becomes 30dp in pixels; fraction 0
        // restores radius.
        contentWidth = radius + CommonUtils.dipToPx(getContext(), 20 * expandFraction);
    }

    public void setSlideOffset(float slideOffset) {
        // Before the first layout the width is 0, so an unconstrained measure supplies the width
        // from onMeasure (contentWidth + stripWidth) and the translation is not left at zero.
        if (getMeasuredWidth() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Offset 0 leaves the view in place and 1 shifts it right by its full width; for example,
        // width 90px and offset 0.5 move it 45px.
        setTranslationX(getMeasuredWidth() * slideOffset);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
