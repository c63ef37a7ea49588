/*
 * Draws one segment of a step progress bar: a title over two 4dp bars, the first red and the
 * second white. setProgressBarItemState gives the first, the second or both bars a weight of 1
 * according to the state. It then colours the bars and rounds the outer ends. The segment at index
 * 1 gets rounded left ends, and the segment whose index equals orderNum gets rounded right ends.
 * Only the three-argument constructor sets index and orderNum.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 新手任务中心
 */

public class NewUserTaskProgressBarItemView extends LinearLayout {

    private TextView titleView;
    private View firstItem;
    private View secondItem;
    /**
     * index is compared with 1 for the first segment and with orderNum for the last. Other
     * constructors leave both at 0, and because 0 == 0 such a segment takes the last-segment
     * branch.
     */
    private int index;
    private int orderNum;

    private Context context;
    public static final int COMPLETE_STATE = 0;
    public static final int PROCESSING_STATE = 1;
    public static final int NO_START_STATE = 2;

    public NewUserTaskProgressBarItemView(Context context) {
        super(context);
        initView(context);
        // The context field is assigned after initView, which does not use it.
        // setProgressBarItemState reads it for the dp conversion.
        this.context = context;
    }

    public NewUserTaskProgressBarItemView(Context context, int index, int orderNum) {
        super(context);
        initView(context);
        this.context = context;
        this.index = index;
        this.orderNum = orderNum;
    }

    public NewUserTaskProgressBarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public NewUserTaskProgressBarItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    private void initView(Context context) {
        inflate(context, R.layout.new_user_task_progress_bar_item_view, this);
        titleView = (TextView) findViewById(R.id.progress_bar_title);
        firstItem = findViewById(R.id.progress_bar_first_item);
        secondItem = findViewById(R.id.progress_bar_second_item);
    }

    public void setProgressBarTitle(String title) {
        titleView.setText(title);
    }

    public void setProgressBarItemState(int state) {
        // The bars get zero width, a 4dp height and a weight of 1. A bar not given these params
        // keeps its layout params. When processing, both bars share one params object and so split
        // the row in half. An unknown state changes no sizes but still recolours the bars.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, Utils.dip2px(context, 4), 1);
        switch (state) {
            case COMPLETE_STATE:
                firstItem.setLayoutParams(itemParams);
                break;
            case PROCESSING_STATE:
                firstItem.setLayoutParams(itemParams);
                secondItem.setLayoutParams(itemParams);
                break;
            case NO_START_STATE:
                secondItem.setLayoutParams(itemParams);
                break;
        }
        setProgressBarItemBackground(state);
    }

    /**
     * The radius arrays follow GradientDrawable's order of top-left, top-right, bottom-right,
     * bottom-left, with an x and a y value for each corner. {100,100,0,0,0,0,100,100} rounds the
     * left corners. The index 1 check runs first, so with orderNum 1 a single segment gets only
     * left rounding.
     */
    public void setProgressBarItemBackground(int state) {
        if (index == 1) {
            if (state == PROCESSING_STATE) {
                setRoundedBackground(firstItem, new float[]{100, 100, 0, 0, 0, 0, 100, 100}, Color.parseColor("#FFF0142d"));
                setRoundedBackground(secondItem, null, Color.parseColor("#FFFFFFFF"));
            } else {
                setRoundedBackground(firstItem, new float[]{100, 100, 0, 0, 0, 0, 100, 100}, Color.parseColor("#FFF0142d"));
                setRoundedBackground(secondItem, new float[]{100, 100, 0, 0, 0, 0, 100, 100}, Color.parseColor("#FFFFFFFF"));
            }
        } else if (index == orderNum) {
            if (state == PROCESSING_STATE) {
                setRoundedBackground(firstItem, null, Color.parseColor("#FFF0142d"));
                setRoundedBackground(secondItem, new float[]{0, 0, 100, 100, 100, 100, 0, 0}, Color.parseColor("#FFFFFFFF"));
            } else {
                setRoundedBackground(firstItem, new float[]{0, 0, 100, 100, 100, 100, 0, 0}, Color.parseColor("#FFF0142d"));
                setRoundedBackground(secondItem, new float[]{0, 0, 100, 100, 100, 100, 0, 0}, Color.parseColor("#FFFFFFFF"));
            }
        } else {
            setRoundedBackground(firstItem, null, Color.parseColor("#FFF0142d"));
            setRoundedBackground(secondItem, null, Color.parseColor("#FFFFFFFF"));
        }
    }

    /**
     * A null radius array leaves the corners square.
     */
    private void setRoundedBackground(View view, float[] radiusArray, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // 设置圆角大小
        if (radiusArray != null) {
            gradientDrawable.setCornerRadii(radiusArray);
        }

        view.setBackground(gradientDrawable);
    }
}
