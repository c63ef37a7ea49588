/*
 * Lays children out left to right in rows and wraps a child to a new row when it would pass the
 * width, keeping at most three rows. onMeasure sets the margins that onLayout also reads, so
 * measuring must come first. Both methods use the same wrap test: the running sum of child widths
 * plus one margin per child. Children past the third row are neither counted nor placed.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;

public class LineWrapLayoutHotDishSearch extends ViewGroup {
    public int MARGIN_HORIZNAL;             //子View之间间隔像素
    public int MARGIN_VERTICAL;// 子View上下间隔距离

    public Context mContext;
    public LineWrapLayoutHotDishSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public LineWrapLayoutHotDishSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LineWrapLayoutHotDishSearch(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //init margin  between the children
        MARGIN_HORIZNAL = mContext.getResources().getDimensionPixelSize(R.dimen.hot_search_dip_15);
        MARGIN_VERTICAL = mContext.getResources().getDimensionPixelSize(R.dimen.hot_search_dip_15);

        //get father ViewGroup width
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        //caculate how width and height will be used by the children
        int width = 0;
        int height = 0;
        int row = 1;

        for (int index = 0; index < getChildCount(); index++) {
            if (row > 3) {       //out of bound, will not draw
                break;
            }
            final View child = getChildAt(index);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight() + MARGIN_VERTICAL;
            // Only the last measured child's height is kept, so all rows are taken to be equal in
            // height.
            height = cHeight;

            // Each child adds its width and one margin. On overflow the row count rises and
            // index-- measures the same child again as the first child of the new row. Example:
            // width 300, margin 15 and child widths 100, 100, 100 give 115, 230 and 345, so the
            // third child wraps and two rows result. A child too wide even by itself wraps every
            // time until row passes 3.
            width += cWidth + MARGIN_HORIZNAL;
            if (width > sizeWidth) {
                row++;
                index--;
                width = 0;      //clear
            }
        }

        // The height is the row count times that child height plus margin, capped at three rows;
        // with no children it is zero.
        setMeasuredDimension(sizeWidth, row > 3 ?  height * 3: row * height);
    }

    //place the children
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;            //top offset added to every row
        int row = 0;
        int left = 0;           //caculate the left width

        int lineWidth = r - l;

        for (int i = 0, len = getChildCount(); i < len; i++) {

            View chlidView = getChildAt(i);
            int cWidth = chlidView.getMeasuredWidth();
            int cHeight = chlidView.getMeasuredHeight();
            // left is the right edge of the current child; the margin sits before each child, so
            // the first child starts at MARGIN_HORIZNAL.
            left += cWidth + MARGIN_HORIZNAL;

            int right = left;
            // The bottom of row n is n+1 child heights plus n margins, using this child's own
            // height.
            int bottom = cHeight * row + cHeight + MARGIN_VERTICAL * row + top;


            /**
             * check the view will be in the whole ViewGroup
             * if  overstep bounds, wrap it
             */
            if (left > lineWidth) {
                left = 0 + cWidth + MARGIN_HORIZNAL;
                row++;
                // Reaching a fourth row ends layout, so this child and all later children are not
                // laid out.
                if (row >= 3) {
                    return;
                }
                right = left;

                bottom = cHeight * row + cHeight + MARGIN_VERTICAL * row + top;
            }
            chlidView.layout(left - cWidth, bottom - cHeight, right, bottom);
        }
    }
}
