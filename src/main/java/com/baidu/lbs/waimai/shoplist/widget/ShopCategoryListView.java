/*
 * Hosts two ListViews, a left one and a right one, inflated together from one layout. Each list is
 * bound to a SelectableListAdapter through its own setter. A group data list is kept alongside for
 * callers to set and read. Measuring caps the whole view's height at the smaller of the left
 * list's measured height and 70% of the height the parent offers.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;

import app.network.SelectableListAdapter;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * 分类列表
 */
public class ShopCategoryListView extends LinearLayout {

    public ListView mLeftListView;
    public ListView mRightListView;

    public SelectableListAdapter<?, ? extends BaseListItemModel> mLeftAdapter;
    public SelectableListAdapter<?, ? extends BaseListItemModel> mRightAdapter;

    /**
     * Only stored and returned through setGroupData and getGrpData; nothing in this class reads
     * it.
     */
    public List<? extends BaseListItemModel> mGrpListDadta;

    public ShopCategoryListView(Context context) {
        super(context);
        init();
    }

    public ShopCategoryListView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ShopCategoryListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns this, so the two lookups below search its own children.
        View view = View.inflate(getContext(), R.layout.shop_tow_level_listview, this);
        mLeftListView = (ListView) view.findViewById(R.id.list_left);
        mRightListView = (ListView) view.findViewById(R.id.list_right);
    }

    public ListView getLeftListView() {
        return mLeftListView;
    }

    public ListView getRightListView() {
        return mRightListView;
    }

    public void setGroupData(List<? extends BaseListItemModel> data) {
        mGrpListDadta = data;
    }

    public List<? extends BaseListItemModel> getGrpData() {
        return mGrpListDadta;
    }

    /**
     * setAdapter replaces any adapter the list already had; the field keeps the same adapter for
     * callers to reach.
     */
    public void setLeftListAdapter(SelectableListAdapter<?, ? extends BaseListItemModel> adapter) {
        mLeftAdapter = adapter;
        mLeftListView.setAdapter(mLeftAdapter);
    }

    public void setRightListAdapter(SelectableListAdapter<?, ? extends BaseListItemModel> adapter) {
        mRightAdapter = adapter;
        mRightListView.setAdapter(mRightAdapter);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the children, so that mLeftListView.getMeasuredHeight() is
        // current for the cap below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // If the parent offers 1000px, 70% is 700: a left list measuring 500 gives AT_MOST 500,
        // and one measuring 900 gives AT_MOST 700; the second super call remeasures with that
        // limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((measureHeight * 0.7f > mLeftListView.getMeasuredHeight() ? mLeftListView.getMeasuredHeight() : (int) (measureHeight * 0.7)), MeasureSpec.AT_MOST));
    }
}
