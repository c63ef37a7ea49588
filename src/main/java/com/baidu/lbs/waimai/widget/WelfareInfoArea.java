/*
 * Shows one welfare filter group as a title plus a grid of tappable text cells, three per row,
 * each carrying its WelfareItem as the view tag. setData rebuilds the grid and pre-selects cells
 * whose type appears in the comma-separated promotion string of the params passed to setParams, so
 * setParams must come first for that to take effect. Taps toggle a cell's selected state and play
 * a shared scale animation. Under the "single" select type, a tap first deselects every other
 * cell. getSelect and clear then read or reset the cells collected in mViews.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import java.util.ArrayList;
import java.util.List;

public class WelfareInfoArea extends LinearLayout {
    /**
     * 列数
     */
    public static final int        COLUMN_COUNT = 3;
    private TextView               mTitle;
    private LinearLayout           mWefareItemArea;
    /**
     * Every cell shown by the last setData, in item order; single-select clearing, getSelect and
     * clear all walk this list.
     */
    private List<TextView>         mViews       = new ArrayList<TextView>();
    /**
     * The two scale steps and their set are built once in getScaleAnim and reused for every cell.
     */
    private ScaleAnimation         mScaleAnimation1;
    private ScaleAnimation         mScaleAnimation2;
    private AnimationSet           mAnimationSet;
    /**
     * Source of the promotion string used for pre-selection; it stays null until setParams is
     * called.
     */
    private ShopListParams mParams;

    public WelfareInfoArea(Context context) {
        super(context);
        init();
    }

    public WelfareInfoArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The inflated layout must provide the title and welfare_item_area views looked up below.
        LayoutInflater.from(getContext()).inflate(R.layout.welfare_info_area, this);
        mTitle = (TextView) findViewById(R.id.title);
        mWefareItemArea = (LinearLayout) findViewById(R.id.welfare_item_area);
    }

    /**
     * 设置数据
     */
    public void setData(ShopFilterModel.WelfareGroup welfareGroup) {
        // 初始化
        mViews.clear();
        // Both the list and the container are emptied before the null check, so a null group
        // leaves an empty grid with the old title text.
        mWefareItemArea.removeAllViews();
        if (null == welfareGroup) {
            return;
        }
        //标题
        mTitle.setText(welfareGroup.getTitle());
        // 可选条目
        List<ShopFilterModel.WelfareItem> items = welfareGroup.getFilter();
        // Any value other than "single", including null, lets several cells be selected at once.
        final String slectType = welfareGroup.getSelect_type();
        // 行容器
        LinearLayout row = null;
        // For example, 7 items create rows at positions 0, 3 and 6, giving three rows; only
        // column_1 of the last row is set visible here.
        for (int position = 0; position < items.size(); position++) {
            if (position % COLUMN_COUNT == 0) {
                // The row is inflated without a parent and attached on the next line. Its cells
                // are filled in by the position % 3 switch below.
                row = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.welfare_filer_row, null);
                mWefareItemArea.addView(row);
            }
            switch (position % COLUMN_COUNT) {
                case 0: {
                    final TextView column = (TextView) row.findViewById(R.id.column_1);
                    column.setTag(items.get(position));
                    column.setVisibility(View.VISIBLE);
                    column.setText(items.get(position).getMsg());
                    column.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Other cells are cleared first, and the tapped cell is skipped, so
                            // the toggle below still sees its own prior state.
                            if ("single".equals(slectType)) {
                                for (TextView child : mViews) {
                                    if (child != column){
                                        child.setSelected(false);
                                        child.clearAnimation();
                                    }
                                }
                            }
                            // An unselected cell becomes selected and animates; a selected one is
                            // deselected and its animation stopped.
                            if(!column.isSelected()){
                                column.setSelected(true);
                                startViewScaleAnim(column);
                            }else{
                                column.setSelected(false);
                                column.clearAnimation();
                            }
                        }
                    });
                    // This runs after the listener is set and may mark the cell selected without
                    // animating it.
                    checkState(column, items.get(position));
                    mViews.add(column);
                    break;
                }
                // Same as the first column, but filling column_2 of the current row.
                case 1: {
                    final TextView column = (TextView) row.findViewById(R.id.column_2);
                    column.setTag(items.get(position));
                    column.setVisibility(View.VISIBLE);
                    column.setText(items.get(position).getMsg());
                    column.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("single".equals(slectType)) {
                                for (TextView child : mViews) {
                                    if (child != column){
                                        child.setSelected(false);
                                        child.clearAnimation();
                                    }
                                }
                            }
                            if(!column.isSelected()){
                                column.setSelected(true);
                                startViewScaleAnim(column);
                            }else{
                                column.setSelected(false);
                                column.clearAnimation();
                            }

                        }
                    });
                    checkState(column, items.get(position));
                    mViews.add(column);
                    break;
                }
                // Same again for column_3, the last cell of each row.
                case 2:{
                    final TextView column = (TextView) row.findViewById(R.id.column_3);
                    column.setTag(items.get(position));
                    column.setVisibility(View.VISIBLE);
                    column.setText(items.get(position).getMsg());
                    column.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("single".equals(slectType)) {
                                for (TextView child : mViews) {
                                    if (child != column){
                                        child.setSelected(false);
                                        child.clearAnimation();
                                    }
                                }
                            }
                            if(!column.isSelected()){
                                column.setSelected(true);
                                startViewScaleAnim(column);
                            }else{
                                column.setSelected(false);
                                column.clearAnimation();
                            }
                        }
                    });
                    checkState(column,items.get(position));
                    mViews.add(column);
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * 返回所有选中条目的type值
     */
    public List<String> getSelect() {
        // Types are returned in item order. A selected cell whose tag is not a WelfareItem is
        // skipped.
        List<String> types = new ArrayList<String>();
        for (TextView child : mViews) {
            if (child.isSelected()) {
                Object tag = child.getTag();
                if (null != tag && tag instanceof ShopFilterModel.WelfareItem) {
                    types.add(((ShopFilterModel.WelfareItem) tag).getType());
                }
            }
        }
        return types;
    }

    /**
     * Only selection is reset; the cells and their tags stay, so getSelect returns an empty list
     * until cells are tapped again.
     */
    public void clear() {
        // 初始化
        for (TextView child : mViews) {
            // 清除选择状态
            child.setSelected(false);
        }
    }

    /**
     * Only cells built by a later setData are affected, because checkState runs only during
     * setData.
     */
    public void setParams(ShopListParams params) {
        mParams = params;
    }

    /**
     * Marks the cell selected when its item type equals any comma-separated piece of the
     * promotion; it never deselects.
     */
    private void checkState(TextView child, ShopFilterModel.WelfareItem welfareItem){
        // Any exception here, such as from a null mParams, is printed and leaves the cell
        // unselected.
        try {
            String promotion = mParams.getPromotion();
            if(!TextUtils.isEmpty(promotion)){
                //存在多个时以','分隔
                String[] split = promotion.split(",");
                if (split.length>0) {
                    for (int j = 0; j < split.length; j++) {
                        if(null!=split[j]&&split[j].equals(welfareItem.getType())){
                            child.setSelected(true);
                        }
                    }
                } else {
                    // This branch runs when split returns an empty array, e.g. for ",", and
                    // compares the whole string instead.
                    if (promotion.equals(welfareItem.getType())) {
                        child.setSelected(true);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startViewScaleAnim(View view) {
        // Every cell is handed the same AnimationSet instance.
        view.startAnimation(getScaleAnim());
    }

    /**
     * 获取缩放动画：先放大到1.1倍，再缩小回弹
     */
    private AnimationSet getScaleAnim(){
        // The set is built lazily on first use and rebuilt only if one of the three fields is
        // null.
        if(null == mAnimationSet||null == mScaleAnimation1||null == mScaleAnimation2) {
            // Passing true makes the children share the set's interpolator, which is the
            // DecelerateInterpolator assigned below.
            mAnimationSet = new AnimationSet(true);
            // The first step scales from 1 to 1.1 about the cell's centre over 250 ms.
            mScaleAnimation1 = new ScaleAnimation(1, 1.1f, 1, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation1.setDuration(250);
            mScaleAnimation1.setFillAfter(false);

            // The second step starts at 250 ms, when the first ends, and scales by 0.9 over 200
            // ms, so the whole set runs 450 ms.
            mScaleAnimation2 = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation2.setDuration(200);
            mScaleAnimation2.setStartOffset(250);
            mScaleAnimation2.setFillAfter(false);

            mAnimationSet.addAnimation(mScaleAnimation1);
            mAnimationSet.addAnimation(mScaleAnimation2);

            mAnimationSet.setInterpolator(new DecelerateInterpolator());
        }
        return mAnimationSet;
    }
}
