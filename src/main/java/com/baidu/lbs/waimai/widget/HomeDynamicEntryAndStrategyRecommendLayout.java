/*
 * Pairs a dynamic entry area with a strategy recommendation block that has an optional title above
 * it. In setData, the dynamic container's own setData result decides whether that container is
 * shown. Only the first recommendation entry is used, and the title and recommendation block are
 * hidden when the list is null, empty or starts with null. The getters let callers reach both
 * child containers directly.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeModel;

import java.util.List;

public class HomeDynamicEntryAndStrategyRecommendLayout extends RelativeLayout {

    public Context mContext;
    public TextView mTitle;
    public HomeHeaderStrategyRecommendLayout mStrategyRecommendContainer;
    public HomeNewDynamicEntryLayout mDynamicContainer;

    public HomeDynamicEntryAndStrategyRecommendLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeDynamicEntryAndStrategyRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeDynamicEntryAndStrategyRecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_dynamic_entry_and_strategy_recommend_layout, this);
        mTitle = (TextView) findViewById(R.id.strategy_recommend_layout_title);
        mStrategyRecommendContainer = (HomeHeaderStrategyRecommendLayout) findViewById(R.id.strategy_recommend_container);
        mDynamicContainer = (HomeNewDynamicEntryLayout) findViewById(R.id.dynamic_container);
    }

    public HomeHeaderStrategyRecommendLayout getStrategyRecommendContainer() {
        return mStrategyRecommendContainer;
    }

    public HomeNewDynamicEntryLayout getDynamicContainer() {
        return mDynamicContainer;
    }

    public void setData(List<HomeModel.ActivityItem> activityList, List<HomeHotModel.IndexSugPosition> recommendList, boolean isDynamicFullMode) {
        // The child's setData both fills the container and returns whether it has anything to
        // show; false hides it.
        if (mDynamicContainer.setData(activityList, isDynamicFullMode)) {
            mDynamicContainer.setVisibility(VISIBLE);
        } else {
            mDynamicContainer.setVisibility(GONE);
        }
        if (recommendList != null && recommendList.size() > 0) {
            // Only the first element is displayed; any later entries are ignored.
            HomeHotModel.IndexSugPosition recommend = recommendList.get(0);
            if (recommend != null) {
                String title = recommend.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setVisibility(VISIBLE);
                    mTitle.setText(title);
                } else {
                    mTitle.setVisibility(GONE);
                }
                // The recommendation block is shown whenever the first entry is non-null, even if
                // its title is empty and the title view is hidden.
                mStrategyRecommendContainer.setVisibility(VISIBLE);
                mStrategyRecommendContainer.setData(recommend);
            } else {
                mTitle.setVisibility(GONE);
                mStrategyRecommendContainer.setVisibility(GONE);
            }
        } else {
            mTitle.setVisibility(GONE);
            mStrategyRecommendContainer.setVisibility(GONE);
        }
    }
}
