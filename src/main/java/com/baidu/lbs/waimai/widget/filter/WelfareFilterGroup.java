/*
 * Shows welfare filter options through an adapter that works in one of two modes. When a group
 * list has been passed to setData1, the adapter reports one row, and that row is a single shared
 * WelfareFilterView given the current params and groups. Otherwise it falls back to the base
 * adapter's per-item rows built from setData. setParams should be called before the view is
 * requested, because getView pushes mParams into the view every time.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.widget.WelfareFilterView;

import app.network.SelectableListAdapter;

import java.util.List;

import me.ele.star.waimaihostutils.utils.ViewUtils;

public class WelfareFilterGroup extends FilterGroup<WelfareFilterItemView, ShopFilterModel.Welfare> {

    public WelfareFilterView mView;

    public ShopListParams mParams;

    public List<ShopFilterModel.WelfareGroup> mData1;

    public WelfareFilterGroup(Context context) {
        super(context);
        mAdapter = new WelfareAdapter(context);
    }

    public class WelfareAdapter extends SelectableListAdapter<WelfareFilterItemView, ShopFilterModel.Welfare> {

        public WelfareAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Any non-null group list, even an empty one, collapses the adapter to a single row.
            if (mData1 == null) {
                return super.getCount();
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (mData1 != null) {
                if (mView == null) {
                    mView = new WelfareFilterView(WelfareFilterGroup.this.getContext());
                }
                if (null != mData1) {
                    mView.setParams(mParams);
                    mView.setData(mData1);
                }
                view = mView;
            } else {
                view = super.getView(position, convertView, parent);
            }
            return view;
        }
    }

    @Override
    public void setData(List<ShopFilterModel.Welfare> datas) {
        super.setData(datas);
        mAdapter.setData(datas);
    }

    /**
     * A null or empty list drops the cached view, so a later getView builds a new one instead of
     * reusing the old one.
     */
    public void setData1(List<ShopFilterModel.WelfareGroup> datas) {
        this.mData1 = datas;
        if (ViewUtils.isEmpty(datas)) {
            mView = null;
        }
    }

    public void setParams(ShopListParams params) {
        this.mParams = params;
    }

    public WelfareFilterView getFilterView() {
        return mView;
    }
}
