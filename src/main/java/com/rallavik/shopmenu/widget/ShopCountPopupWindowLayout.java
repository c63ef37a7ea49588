/*
 * Draws a black speech-bubble background: a rounded rectangle over the layout's full width, with a
 * downward triangular arrow below it. The arrow is centred under a separately supplied anchor
 * view. setmAnchorView must be called before the first draw, because onDraw rebuilds the arrow on
 * every pass from both views' current on-screen positions. All sizes are raw pixels.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ShopCountPopupWindowLayout extends RelativeLayout {
    /**
     * The arrow width and height are in pixels; ARROW_HEIGHT is reserved at the bottom of the
     * layout, below the rounded rectangle.
     */
    public static final int ARROW_WIDTH = 30;
    public static final int ARROW_HEIGHT = 15;
    private static final int CORNER_RADIUS = 10;

    /**
     * 箭头路径
     */
    private Path arrowPath;

    /**
     * Required by buildArrowPath; it is read on every draw.
     */
    private View anchorView;    //定位view

    private Paint paint;

    private Path bubblePath;

    //箭头x坐标
    private int arrowX;

    public ShopCountPopupWindowLayout(Context context) {
        this(context, null);
    }

    public ShopCountPopupWindowLayout(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public ShopCountPopupWindowLayout(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        bubblePath = new Path();
        // Giving the layout a background drawable clears the skip-draw flag that ViewGroups start
        // with, so onDraw runs. Transparent leaves only the drawn paths visible.
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * @return 绘制箭头
     */
    private Path buildArrowPath() {
        // Builds a new Path each call, so the arrow follows the anchor if either view has moved
        // since the last draw.
        arrowPath = new Path();
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        getLocationOnScreen(location);
        anchorView.getLocationOnScreen(anchorLocation);
        // Converts the anchor's horizontal centre into this layout's coordinates. With the layout
        // at screen x 100, and an anchor at x 300 that is 80px wide: 300 - 100 + 40 = 240.
        arrowX = anchorLocation[0] - location[0] + anchorView.getMeasuredWidth() / 2;
        // Shifts to the triangle's left corner and clamps at 0. In the example, 240 - 15 = 225, so
        // the arrow spans 225 to 255 with its tip at 240.
        arrowX = (arrowX - ARROW_WIDTH / 2 > 0) ? arrowX - ARROW_WIDTH / 2 : 0;
        arrowPath.moveTo(arrowX, getMeasuredHeight() - ARROW_HEIGHT);
        arrowPath.lineTo(arrowX + ARROW_WIDTH, getMeasuredHeight() - ARROW_HEIGHT);
        arrowPath.lineTo(arrowX + ARROW_WIDTH / 2, getMeasuredHeight());
        arrowPath.close();
        return arrowPath;
    }

    /**
     * Draws the bubble body first, then the arrow in the strip left below it, with the same fill
     * paint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        bubblePath.reset();
        bubblePath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() - ARROW_HEIGHT), CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.drawPath(bubblePath, paint);
        buildArrowPath();
        canvas.drawPath(arrowPath, paint);
    }

    /**
     * Stores the view the arrow points at; it must be set before this layout is drawn.
     */
    public void setmAnchorView(View ahchorView) {
        this.anchorView = ahchorView;
    }

}
