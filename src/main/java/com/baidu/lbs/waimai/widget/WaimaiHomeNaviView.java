/*
 * Shows a grid of entry items, ten per page in two rows of five columns, feeds the entry list to
 * the grid adapter, and switches the item text between white and dark according to the activity
 * style. setData stores the entries and rebuilds the exposure list with one model taken from the
 * grid. addStatHome then reports each entry in the current page's slice, but only when the view
 * lies within a horizontal screen range. onResume and onPause start and stop the animation of the
 * icon in the grid's third child. The isWhiteStyle flag keeps the colour from being reapplied when
 * the style does not change.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.EightEntryGridViewAdapter;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;

/**
 * 主页九宫格 view
 */
public class WaimaiHomeNaviView extends RelativeLayout {

    /**
     * Rows per page and columns per row; their product, 10, is passed to the adapter and sets the
     * size of the exposure slice in addStatHome.
     */
    public static final int LINE_NUM = 2;
    public static final int ROW_NUM = 5;
    public Context mContext;
    public EightEntryGridView mEightEntryGridView;
    public EightEntryGridViewAdapter mEightEntryGridViewAdapter;
    public int totalNum = 0;
    public HomeHeaderView.ActivityStyle mActivityStyle = HomeHeaderView.ActivityStyle.None;
    public boolean isWhiteStyle = false;

    /**
     * Rebuilt on each non-empty setData with a single model, so only page index 0 passes the
     * bounds check in addStatHome.
     */
    public List<ExposureInfo> exposeViewModels;
    public List<HomeModel.EightEntry> eightEntries ;
    /**
     * Page index into both exposeViewModels and the entry list; reset to 0 when the exposure pass
     * throws.
     */
    public int mPagerNumber = 0;

    public WaimaiHomeNaviView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public WaimaiHomeNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public WaimaiHomeNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_navi_view, this);
        mEightEntryGridView = (EightEntryGridView) view.findViewById(R.id.eight_entry_grid_view);
        mEightEntryGridView.setNumColumns(ROW_NUM);
        mEightEntryGridViewAdapter = new EightEntryGridViewAdapter(context, ROW_NUM * LINE_NUM);
        // At construction mActivityStyle is still None and isWhiteStyle is false, so the dark
        // branch runs and returns early without setting any colour; setStyle changes this later.
        if (HomeHeaderView.ActivityStyle.CommonFestivalStyle == mActivityStyle){
            showWhiteStyle();
        } else {
            showBlackStyle();
        }
        mEightEntryGridView.setAdapter(mEightEntryGridViewAdapter);
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setData(List<HomeModel.EightEntry> entries) {
        // Null or empty input leaves the previous entries and exposure models untouched.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        this.eightEntries = entries;
        mEightEntryGridViewAdapter.setData(eightEntries);
        mEightEntryGridViewAdapter.notifyDataSetChanged();
        if (exposeViewModels == null){
            exposeViewModels = new ArrayList<>();
        } else {
            exposeViewModels.clear();
        }

        exposeViewModels.add(mEightEntryGridView.getExposeViewModel());
    }

    public void setStyle(HomeHeaderView.ActivityStyle activityStyle){
        mActivityStyle = activityStyle;
        if (HomeHeaderView.ActivityStyle.CommonFestivalStyle == mActivityStyle){
            showWhiteStyle();
        } else {
            showBlackStyle();
        }
    }

    private void showWhiteStyle(){
        // The flag check makes repeated calls no-ops, and the null check covers calls made before
        // the adapter exists.
        if(isWhiteStyle || mEightEntryGridViewAdapter == null){
            return;
        }
        isWhiteStyle = true;
        mEightEntryGridViewAdapter.setItemTextColor(Color.parseColor("#FFFFFF"));
    }

    private void showBlackStyle(){
        if(!isWhiteStyle || mEightEntryGridViewAdapter == null){
            return;
        }
        isWhiteStyle = false;
        mEightEntryGridViewAdapter.setItemTextColor(Color.parseColor("#333333"));
    }


    public void addStatHome() {
        try {
            if (eightEntries.size() == 0) {
                return;
            }
            // Counts only when isInsideRange places the view between 65dp and the screen width
            // minus 50dp.
            if (ViewExposureUtils.isInsideRange(this, ViewExposureUtils.getDp65(getContext()),  (ViewExposureUtils.getScreenWidth(getContext()) - ViewExposureUtils.getDp50(getContext())))) {
                if (mPagerNumber >= exposeViewModels.size()) {
                    return;
                }
                exposeViewModels.get(mPagerNumber).setPartialAllowed(false);
                // Slice for the page: page 0 covers indices 0 to 9 and page 1 covers 10 to 19. The
                // loop also stops at the list size, so 7 entries on page 0 report indices 0 to 6,
                // each with its index as a string.
                int startIndex = mPagerNumber * ROW_NUM * LINE_NUM;
                int endIndex = (mPagerNumber + 1) * ROW_NUM * LINE_NUM;
                for (int i = startIndex; i < eightEntries.size() && i < endIndex; i++) {
                    StatExposeManager.getInstance().getHomeExposeModule().addStatShopListEightEntry(eightEntries.get(i), i + "", exposeViewModels.get(mPagerNumber));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPagerNumber = 0;
        }
    }

    public void onResume(){
        // Index 2 is the third child currently in the grid; the check skips grids with fewer
        // children or a different view type in that slot.
        if (mEightEntryGridView.getChildCount() > 2 && mEightEntryGridView.getChildAt(2) instanceof EightEntryItemView) {
            EightEntryItemView eightEntryItemView = (EightEntryItemView) mEightEntryGridView.getChildAt(2);
            SimpleDraweeView mEfficientIcon = eightEntryItemView.getIcon();
            if (mEfficientIcon != null && mEfficientIcon.getController() != null) {
                Animatable animatable = mEfficientIcon.getController().getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
        }
    }

    /**
     * Mirrors onResume, stopping the same icon animation.
     */
    public void onPause(){
        if (mEightEntryGridView.getChildCount() > 2 && mEightEntryGridView.getChildAt(2) instanceof EightEntryItemView) {
            EightEntryItemView eightEntryItemView = (EightEntryItemView) mEightEntryGridView.getChildAt(2);
            SimpleDraweeView mEfficientIcon = eightEntryItemView.getIcon();
            if (mEfficientIcon != null && mEfficientIcon.getController() != null) {
                Animatable animatable = mEfficientIcon.getController().getAnimatable();
                if (animatable != null) {
                    animatable.stop();
                }
            }
        }
    }
}
