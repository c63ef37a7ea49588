/*
 * A centered 12 sp text tag that swaps its text color and background drawable between a selected
 * and an unselected look, and remembers which one it shows.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

/**
 * 筛选-标签-视图
 */
public class FilterTagTextView extends TextView {

    public Context mContext;
    public boolean mSelectedStatus;

    public FilterTagTextView(Context context) {
        super(context);
        init(context);
    }

    public FilterTagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterTagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // mContext must be set before this call, since setIsSelected loads the drawables through
        // it.
        setIsSelected(false);//set default value
        setTextSize(12.0f);
        setGravity(Gravity.CENTER);
    }

    /**
     * Stores the flag and restyles at once: selected uses red text and the selected background,
     * otherwise grey text and the unselected background.
     */
    public void setIsSelected(boolean isSelected) {
        mSelectedStatus = isSelected;
        if (mSelectedStatus) {
            setTextColor(Color.parseColor("#F0142D"));
            setBackground(mContext.getResources().getDrawable(R.drawable.filter_tag_view_selected_bg));
        } else {
            setTextColor(Color.parseColor("#666666"));
            setBackground(mContext.getResources().getDrawable(R.drawable.filter_tag_view_unselected_bg));
        }
    }

    public void setData(String data) {
        // Null or empty input leaves the current text unchanged.
        if (!TextUtils.isEmpty(data)) {
            setText(data);
        }
    }

    public boolean getSelectStatus() {
        return mSelectedStatus;
    }
}
