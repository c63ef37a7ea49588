/*
 * Adds fixed pixel offsets around RecyclerView items for either a list or a three-column grid. The
 * layout is chosen through the constructor or setOrientation, and drawing keeps the default
 * behavior.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final int LAYOUT_LIST = 1;

    public static final int LAYOUT_GRID = 3;

    public int spacing = 10;

    public int orientation;

    public Paint paint;

    public GridSpacingDecoration(Context context, int layout) {

        setOrientation(layout);
    }

    public void setOrientation(int layout) {

        // Only LAYOUT_LIST (1) and LAYOUT_GRID (3) are accepted; any other value throws before
        // orientation changes.
        if (layout != LAYOUT_GRID && layout != LAYOUT_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = layout;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        switch (orientation) {
            case LAYOUT_LIST:
                // List items get a fixed 15 px left inset and no other offset; spacing is not used
                // here.
                outRect.set(15, 0, 0, 0);
                break;
            case LAYOUT_GRID:
                // Every grid item gets spacing below it. Position 4 gives 4 % 3 = 1, so it also
                // gets a left gap, while positions 0, 3 and 6 do not.
                outRect.bottom = spacing;
                // Every item except the first of each row of 3 gets a left gap
                if (parent.getChildAdapterPosition(view) % 3 != 0) {
                    outRect.left = spacing;
                }
                break;
        }
    }
}
