/*
 * Welfare filter group that shows either a flat list of welfare options or, when grouped data is
 * set, one ShopWelfareFilterView holding all groups. setData feeds the flat list to both the base
 * group and the adapter. setData1 and setParams store grouped data and request params, which the
 * adapter reads on each getView. The grouped view is built lazily, cached in mView and reused.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.widget.filter.FilterGroup;
import com.baidu.lbs.waimai.widget.filter.WelfareFilterItemView;

import app.network.SelectableListAdapter;

import java.util.List;

import me.ele.star.waimaihostutils.utils.ViewUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopWelfareFilterGroup extends FilterGroup<WelfareFilterItemView, ShopFilterModel.Welfare> {


    public ShopWelfareFilterGroup(Context context) {
        super(context);
        mAdapter = new WelfareAdapter(context);
    }

    @Override
    public void setData(List<ShopFilterModel.Welfare> data) {
        super.setData(data);
        mAdapter.setData(data);
    }

    public List<ShopFilterModel.WelfareGroup> mData1;

    public void setData1(List<ShopFilterModel.WelfareGroup> data1) {
        mData1 = data1;
        // Dropping the cached view when the grouped list is reported empty makes the next getView
        // build a fresh one; mData1 itself is kept, so the adapter still reports one row.
        if (ViewUtils.isEmpty(mData1)) {
            mView = null;
        }
    }

    public ShopListParams mParams;
    public void setParams(ShopListParams params) {
        mParams = params;
    }

    public ShopWelfareFilterView mView;
    /**
     * Null until the adapter's getView has built the grouped view.
     */
    public ShopWelfareFilterView getFilterView() {
        return mView;
    }

    public class WelfareAdapter extends SelectableListAdapter<WelfareFilterItemView, ShopFilterModel.Welfare> {

        public WelfareAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Any non-null grouped list collapses the adapter to a single row that hosts the whole
            // grouped view.
            if (mData1 != null) {
                return 1;
            } else {
                return super.getCount();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mData1 != null) {
                if (mView == null) {
                    mView = new ShopWelfareFilterView(ShopWelfareFilterGroup.this.getContext());
                    // The 4 dp top padding is applied only when the view is first created.
                    if (position == 0) {
                        mView.setPadding(0, CommonUtils.dipToPx(ShopWelfareFilterGroup.this.getContext(), 4.0F), 0, 0);
                    }
                }
                if (mData1 != null) {
                    // Params go in before data, since the view hands them to each child it builds
                    // in setData; every getView call rebuilds those children.
                    mView.setParams(mParams);
                    mView.setData(mData1);
                }
                return mView;
            } else {
                return super.getView(position, convertView, parent);
            }
        }
    }
}
