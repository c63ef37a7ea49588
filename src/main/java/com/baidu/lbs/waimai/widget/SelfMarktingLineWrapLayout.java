/*
 * Fills one row with icon-and-text badges for a list of WelfareSpeInfo, showing only as many as
 * fit the width from the last measure pass. setChild first simulates the row by measuring each
 * message in a spare DraweeIconTextView. It then adds missing children or hides surplus ones so
 * that the first that many are visible, and finally binds image and text to them. Width and child
 * count are cached by onMeasure, so data set before any measure pass shows nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.WelfareSpeInfo;

import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 营销折线布局
 */
public class SelfMarktingLineWrapLayout extends LinearLayout {

    public Context mContext;
    /**
     * Width at the last onMeasure; the limit that getSelfMarktingCount fills up to.
     */
    public int measuredWidth;
    /**
     * Child count at the last onMeasure; children added by addView are not counted until the next
     * measure pass.
     */
    public int childCount;

    /**
     * Params for each added child: wrap content with a 17 dp right margin, the same gap that
     * getSelfMarktingCount adds between items.
     */
    public LinearLayout.LayoutParams mParams;

    public SelfMarktingLineWrapLayout(Context context) {
        super(context);
        init(context);
    }

    public SelfMarktingLineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelfMarktingLineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A registered replacement implementation, when present, takes the call and the body is
        // skipped.
        IncrementalChange incrementalChange = InstantFixClassMap.get(5330, 34679);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34679, this, context);
            return;
        }
        mContext = context;
        mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, 0, CommonUtils.dipToPx(mContext, 17.0F), 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5330, 34680);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34680, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // super runs first, so the cached width belongs to this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        childCount = getChildCount();
    }

    public void setChild(List<WelfareSpeInfo> data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5330, 34681);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34681, this, data);
            return;
        }
        int count = getSelfMarktingCount(data);
        showWelfareSpeDetail(data,count);
    }


    // 计算一行内能完整放下的条目数
    private int getSelfMarktingCount(List<WelfareSpeInfo> data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5330, 34682);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(34682, this, data)).intValue();
        }

        int width = 0;
        // One detached view is reused to measure every message.
        DraweeIconTextView view = new DraweeIconTextView(mContext);
        for(int i=0;i<data.size();i++){
            WelfareSpeInfo info = data.get(i);
            view.getText().setText(info.getMsg());
            view.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            width += view.getMeasuredWidth();
            if(i>0) {
                width += CommonUtils.dipToPx(mContext, 17.0F);
            }
            if(width>=measuredWidth){
                // Returns the number of items before i, since item i overflows; an exact fit
                // counts as overflow, and the last item's margin is not added. Example: width 300
                // px, messages of 120, 120 and 80 px, 17 px gaps give 120, 257, then 354 ≥ 300, so
                // 2. Before any measure pass measuredWidth is 0, so the first item returns 0.
                return i;
            }
        }
        return data.size();
    }

    private void showWelfareSpeDetail(List<WelfareSpeInfo> data, int count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5330, 34683);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34683, this, data, new Integer(count));
            return;
        }
        // rank > 0 hides surplus children and rank < 0 adds the missing ones; hidden children keep
        // their old image and text.
        int rank = childCount - count;
        if (rank > 0) {
            for (int i = 0; i < childCount; i++) {
                if (i < count) {
                    getChildAt(i).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        } else if (rank < 0) {
            for (int i = 0; i < Math.abs(rank); i++) {
                addView(new DraweeIconTextView(mContext), mParams);
            }
            for (int i = 0; i < count; i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < count; i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
        int minCount = Math.min(count, data.size());
        for (int i = 0; i < minCount; i++) {
            WelfareSpeInfo info = data.get(i);
            // Every child must be a DraweeIconTextView, or this cast fails.
            DraweeIconTextView draweeIconTextView = (DraweeIconTextView) getChildAt(i);
            if (null != draweeIconTextView) {
                // A missing URL or message clears the icon or text, so a reused child shows
                // nothing stale.
                if (info == null || TextUtils.isEmpty(info.getUrl())) {
                    draweeIconTextView.getDraweeIcon().setImageDrawable(null);
                } else {
                    String url = Utils.getSizedImageUrl(info.getUrl(), 55, 55);
                    draweeIconTextView.getDraweeIcon().setImageURI(Uri.parse(url));
                }
                if (info == null || TextUtils.isEmpty(info.getMsg())) {
                    draweeIconTextView.getText().setText("");
                } else {
                    draweeIconTextView.getText().setText(info.getMsg());
                }
            }
        }

    }
}
