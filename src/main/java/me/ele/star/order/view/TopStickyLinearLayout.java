/*
 * A LinearLayout base for MVP views that draws one chosen child, set through setTopStickyView,
 * after all its siblings, so it appears above them wherever they overlap. Each dispatchDraw finds
 * that child's current index. getChildDrawingOrder then moves it to the last drawing slot while
 * the other children keep their order.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.base.mvp.MvpView2;

public abstract class TopStickyLinearLayout<M extends MvpView2, P extends BasePresenter<M>> extends MVPLinearLayout<M, P> {

    public int stickyIndex;

    public View stickyView;

    public TopStickyLinearLayout(Context context) {
        super(context);
    }

    public TopStickyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置stickyView
    public void setTopStickyView(View topStickyView) {
        this.stickyView = topStickyView;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int i = 0;
        // The index is looked up on every draw, so adding or removing children needs no extra
        // bookkeeping.
        for (; i < getChildCount(); i++) {
            if (getChildAt(i) == stickyView) {
                stickyIndex = i;
                break;
            }
        }
        if (i == getChildCount()) {   //如果没有找到吸顶要显示的View，就将索引置为-1，便于下面正常绘制
            stickyIndex = -1;
        }

        try {
            // A RuntimeException from drawing the children is logged under "order" and swallowed,
            // so that frame may be left partly drawn.
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            if (e != null)
                Logger.log("order", e.getMessage());
        }
    }

    @Override
    public boolean isChildrenDrawingOrderEnabled() {
        return true; //开启子View重新排序功能
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Worked example: with 4 children and stickyIndex 1, draw slots 0, 1, 2, 3 map to children
        // 0, 2, 3, 1.
        if (stickyView == null || stickyIndex == -1) {
            //如果没有要置顶的stickyView，或者索引值为-1即没找到，直接按顺序绘制
            return i;
        } else {
            //每次选择要绘制的View的时候，使用这个方法来对子view重新排序
            if (i == childCount - 1) {
                //如果i的值为最后一个索引值，这：
                //返回之前记录好的要置顶的View的索引值
                return stickyIndex;
            } else {
                //如果绘制的子view的索引值 在stickyView之后了：
                //由于我们要置顶stickyView所以要将stickyView最后绘制
                //因此返回i+1，跳过stickyView
                return i >= stickyIndex ? i + 1 : i;
            }
        }
    }
}
