/*
 * Builds a horizontally scrolling row of text tags from a list of UserTaste items and highlights
 * the one whose taste and title match the current selection. setData rebuilds the row through
 * getRowTag, which stores each item on its view's tag, and onTagClick reads that item back to
 * change the selection. currentTaste and currentTag outlive each setData call, so a reload keeps
 * the highlighted tag. A click recolours the tags, notifies the registered listener and sends two
 * statistics events built from the item's position.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.HomeModel.UserTaste;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.homenavi.SensorSlidingHorizontalScrollView;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class FilterTitleTagView extends RelativeLayout {
    public LinearLayout mContainer;
    public Context mContext;
    public SensorSlidingHorizontalScrollView mSlidingItemScrollView;
    public static final String DEFAULT_TEXT_COLOR = "#999999";
    public static final String SELECTED_TEXT_COLOR = "#333333";
    /**
     * A single instance is attached as the touch listener of every tag view that getRowTag
     * creates.
     */
    public PressAlphaTouchListener alphaOnTouchListener = new PressAlphaTouchListener();    /** 按钮点击事件 */

    public OnFilterItemClickListener mOnFilterItemClickListener;

    /**
     * Together with currentTag this is the selection key; an empty value means nothing is selected
     * yet, and setData then falls back to the first item.
     */
    public String currentTaste = "";
    public String currentTag = "";

    public FilterTitleTagView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public FilterTitleTagView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initView(context);
    }

    public FilterTitleTagView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        initView(context);
    }

    /**
     * Inflates the layout into this view and takes the scroll view's content layout as the
     * container for the tags, with start and end padding of 15dp and 7dp converted through
     * Utils.dip2px.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.atme_title_tag_view, this);
        mSlidingItemScrollView = (SensorSlidingHorizontalScrollView) view.findViewById(R.id.atme_tag_container);
        mContainer = (LinearLayout) mSlidingItemScrollView.getContentLayout();
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setHorizontalScrollBarEnabled(false);
        mContainer.setPadding(Utils.dip2px(mContext, 15f), 0, Utils.dip2px(mContext, 7f), 0);
    }

    /**
     * A null or empty list returns before removeAllViews, so the tags already shown stay as they
     * were; otherwise the row is rebuilt, and all tags share one click listener.
     */
    public void setData(ArrayList<HomeModel.UserTaste> tagList) {
        if (tagList == null || tagList.size() < 1) {
            return;
        }
        mContainer.removeAllViews();
        OnClickListener tagClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                onTagClick(v);
            }
        };
        if (TextUtils.isEmpty(currentTaste)) {
            // If the first item's title is empty, currentTag stays empty and the check below then
            // highlights no tag at all.
            currentTaste = tagList.get(0).getTaste();
            currentTag = tagList.get(0).getTitle();
        }
        for (int i = 0; i < tagList.size(); i++) {
            UserTaste itemModel = tagList.get(i);
            // The position is the index in the full list, including items that getRowTag skips, so
            // it can differ from the child index: for [A, untitled, C], C gets "2" but is the
            // second child.
            itemModel.setPosition("" + i);
            TextView tagView = getRowTag(itemModel, tagClickListener);
            if (tagView != null) {
                // Both taste and title must match; if two items share a taste but have different
                // titles, only the one whose title also matches is highlighted.
                if (currentTaste.equals(itemModel.getTaste()) && !TextUtils.isEmpty(currentTag) && currentTag.equals(itemModel.getTitle())) {
                    tagView.setTextColor(Color.parseColor(SELECTED_TEXT_COLOR));
                } else {
                    tagView.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
                }
                mContainer.addView(tagView);
            }
        }
    }

    /**
     * Views without a tag are ignored. Every tag is reset to grey before the clicked one is set to
     * dark, because reversing that order would clear the new highlight.
     */
    private void onTagClick(View view) {
        Object obj = view.getTag();
        if (obj == null) {
            return;
        }
        // The cast relies on getRowTag having stored a UserTaste as the view's tag.
        UserTaste userTaste = (UserTaste) obj;
        clearStatus();
        currentTaste = userTaste.getTaste();
        currentTag = userTaste.getTitle();

        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor(SELECTED_TEXT_COLOR));
        }
        if (mOnFilterItemClickListener != null) {
            mOnFilterItemClickListener.OnFilterItemClick(userTaste);
        }
        //大数据统计
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-36-" + userTaste.getPosition(), "", "");
        //点击事件统计
        StatReporter2.sendEventSimple(String.format("homepg.tag.no%s", userTaste.getPosition()), "click");
    }

    /**
     * Returns null for a null item or an empty title, and setData leaves such items out of the
     * row. The view is inflated against mContainer without being attached, so that it gets the
     * container's layout params while setData still adds it.
     */
    private TextView getRowTag(UserTaste itemModel, OnClickListener clickListener) {
        if (itemModel == null)
            return null;
        String text = itemModel.getTitle();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.filter_title_tag_item, mContainer, false);
        if (text.length() <= 4) {
            tagView.setWidth(Utils.dip2px(mContext, 68f)); // 四个字以内的标签固定为68dp的宽度
        }

        tagView.setText(text);
        tagView.setTag(itemModel);
        tagView.setOnClickListener(clickListener);
        tagView.setOnTouchListener(alphaOnTouchListener);
        return tagView;
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.mOnFilterItemClickListener = listener;
    }

    /**
     * Only the colours change; currentTaste and currentTag are left as they are, so a later
     * setData call highlights the previous selection again.
     */
    public void clearStatus() {
        if (mContainer != null) {
            int count = mContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View viewChild = mContainer.getChildAt(i);
                if (viewChild != null && viewChild instanceof TextView) {
                    ((TextView) viewChild).setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
                }
            }
        }
    }

    public interface OnFilterItemClickListener {
        public void OnFilterItemClick(UserTaste obj);
    }
}
