/*
 * One step of a new-user task progress bar: a title over two bar segments. setProgressBarItemState
 * widens the chosen segments to share the row width by weight and then sets the backgrounds. In
 * the both-state the first segment is rounded on the left and the second on the right, so together
 * they read as one pill split in two. Otherwise each segment is its own fully rounded pill. The
 * first segment always uses the active colour and the second the inactive one.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.baidu.atme.AtmeResources;

/**
 * 新用户任务页 -- 进度条
 */
public class NewUserTaskProgressBarItemView extends LinearLayout {
    private TextView titleView;
    private View firstItem;
    private View secondItem;

    /**
     * Assigned after init in every constructor, so init must not use this field;
     * setProgressBarItemState uses it to convert 4dp to pixels.
     */
    private Context context;

    public static final int STATE_FIRST = 0;
    public static final int STATE_BOTH = 1;
    public static final int STATE_SECOND = 2;

    /**
     * ARGB strings for Color.parseColor; the leading FF makes both fully opaque.
     */
    private static final String ACTIVE_COLOR = "#FFF0142d";
    private static final String INACTIVE_COLOR = "#FFFFFFFF";

    private int index;
    private int total;

    public NewUserTaskProgressBarItemView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public NewUserTaskProgressBarItemView(Context context, int index, int total) {
        super(context);
        init(context);
        this.context = context;
        this.index = index;
        this.total = total;
    }

    public NewUserTaskProgressBarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    public NewUserTaskProgressBarItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.context = context;
    }

    private void init(Context context) {
        View.inflate(context, AtmeResources.Layout.atme_new_user_task_progress_bar_item_view, this);
        titleView = (TextView) findViewById(AtmeResources.Id.progress_bar_title);
        firstItem = findViewById(AtmeResources.Id.progress_bar_first_item);
        secondItem = findViewById(AtmeResources.Id.progress_bar_second_item);

    }

    public void setProgressBarTitle(String str) {
        titleView.setText(str);
    }

    public void setProgressBarItemState(int state) {
        // Zero width with weight 1 makes a segment share the row's free width. In the both-state
        // each takes half; otherwise only the chosen segment gets this, and the other keeps its
        // layout params. An unknown state changes no params but still sets the backgrounds.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.dip2px(context, 4f), 1f);
        switch (state) {
            case STATE_FIRST:
                firstItem.setLayoutParams(params);
                break;
            case STATE_BOTH:
                firstItem.setLayoutParams(params);
                secondItem.setLayoutParams(params);
                break;
            case STATE_SECOND:
                secondItem.setLayoutParams(params);
                break;
        }
        setProgressBarItemBackground(state);
    }

    /**
     * Radii come in eight values, two per corner: top-left, top-right, bottom-right, bottom-left.
     * {100,100,0,0,0,0,100,100} rounds only the left corners, and all 100s round every corner.
     */
    public void setProgressBarItemBackground(int state) {
        if (state == STATE_BOTH) {
            applyBackground(firstItem, new float[]{100, 100, 0, 0, 0, 0, 100, 100}, Color.parseColor(ACTIVE_COLOR));
            applyBackground(secondItem, new float[]{0, 0, 100, 100, 100, 100, 0, 0}, Color.parseColor(INACTIVE_COLOR));
        } else {
            applyBackground(firstItem, new float[]{100, 100, 100, 100, 100, 100, 100, 100}, Color.parseColor(ACTIVE_COLOR));
            applyBackground(secondItem, new float[]{100, 100, 100, 100, 100, 100, 100, 100}, Color.parseColor(INACTIVE_COLOR));
        }
    }

    private void applyBackground(View view, float[] radii, int color) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // A null radii array leaves the rectangle's corners square.
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        view.setBackground(drawable);
    }
}
