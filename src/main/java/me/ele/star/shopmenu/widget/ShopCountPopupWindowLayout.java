/*
 * Draws its own background as a black rounded bubble with a small triangle below it pointing at an
 * anchor view, so the children sit inside a speech-bubble shape. The anchor must be set through
 * setmAnchorView before the first draw, because onDraw recomputes the arrow from the anchor's
 * screen position on every pass.
 */
package me.ele.star.shopmenu.widget;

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
    public View anchorView;
    public Path arrowPath;
    public Path bubblePath;
    public Paint paint;
    /**
     * Sizes are in raw pixels, not dp. The arrow takes the bottom ARROW_HEIGHT pixels of the
     * layout and the bubble takes the rest.
     */
    public static final int ARROW_WIDTH = 30;
    public static final int ARROW_HEIGHT = 15;
    public static final int CORNER_RADIUS = 10;
    public int arrowX;

    public ShopCountPopupWindowLayout(Context context) {
        this(context, null);
    }

    public ShopCountPopupWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCountPopupWindowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bubblePath = new Path();
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    // Downward arrow at the bottom edge, centred under the anchor view
    private Path buildArrowPath() {
        arrowPath = new Path();
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        getLocationOnScreen(location);
        anchorView.getLocationOnScreen(anchorLocation);
        // Anchor centre in this layout's coordinates, then moved left by half the arrow width so
        // the triangle is centred on it. For example, a layout at screen x 100 and an anchor at
        // 160 that is 40 wide give 80, then 65, so the tip lands at 80. A start at or left of 0 is
        // pinned to 0.
        arrowX = anchorLocation[0] - location[0] + anchorView.getMeasuredWidth() / 2;
        if (arrowX - ARROW_WIDTH / 2 > 0) {
            arrowX = arrowX - ARROW_WIDTH / 2;
        } else {
            arrowX = 0;
        }
        arrowPath.moveTo(arrowX, getMeasuredHeight() - ARROW_HEIGHT);
        arrowPath.lineTo(arrowX + ARROW_WIDTH, getMeasuredHeight() - ARROW_HEIGHT);
        arrowPath.lineTo(arrowX + ARROW_WIDTH / 2, getMeasuredHeight());
        arrowPath.close();
        return arrowPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        bubblePath.reset();
        bubblePath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()
                - ARROW_HEIGHT), CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.drawPath(bubblePath, paint);
        arrowPath = buildArrowPath();
        canvas.drawPath(arrowPath, paint);
    }


    public void setmAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }
}
