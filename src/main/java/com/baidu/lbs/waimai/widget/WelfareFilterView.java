/*
 * Filter panel that inflates filter_view and fills its welfare_area container with one
 * WelfareInfoArea per welfare group. setData rebuilds the children, handing each one the current
 * ShopListParams. getSelectParams and clear then walk those children to read or reset their
 * selections.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import java.util.List;

public class WelfareFilterView extends LinearLayout implements View.OnClickListener {

    public LinearLayout welfareArea;
    public List<ShopFilterModel.WelfareGroup> mData;
    public ShopListParams mParams;

    public List<ShopFilterModel.WelfareGroup> getData() {
        return mData;
    }

    @Override
    public void onClick(View view) {

    }

    public WelfareFilterView(Context context) {
        super(context);
        init(context);
    }

    public WelfareFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_view, this);
        welfareArea = (LinearLayout) findViewById(R.id.welfare_area);
        setOnClickListener(this);
    }

    /**
     * Children get mParams when they are created, so setParams must come before setData; a later
     * setParams does not reach children that already exist.
     */
    public void setData(List<ShopFilterModel.WelfareGroup> data) {
        mData = data;
        // Old areas are always removed first, so null data leaves the container empty while
        // getData returns null.
        welfareArea.removeAllViews();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                WelfareInfoArea welfareInfoArea = new WelfareInfoArea(getContext());
                welfareInfoArea.setParams(mParams);
                welfareInfoArea.setData(data.get(i));
                welfareArea.addView(welfareInfoArea);
            }
        }
    }

    /**
     * Joins every child's non-empty selections with commas, e.g. one child ["1","2"] and another
     * ["", "3"] give "1,2,3". It returns "" when nothing is selected.
     */
    public String getSelectParams() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < welfareArea.getChildCount(); i++) {
            // The cast expects every child of welfare_area to be a WelfareInfoArea, as added by
            // setData.
            WelfareInfoArea welfareInfoArea = (WelfareInfoArea) welfareArea.getChildAt(i);
            List<String> selects = welfareInfoArea.getSelect();
            if (selects != null && selects.size() > 0) {
                for (int j = 0; j < selects.size(); j++) {
                    String value = selects.get(j);
                    if (!TextUtils.isEmpty(value)) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(value);
                    }
                }
            }
        }
        return sb.toString();
    }

    public void setParams(ShopListParams params) {
        mParams = params;
    }

    /**
     * Resets each child's selection but keeps the children and mData.
     */
    public void clear() {
        for (int i = 0; i < welfareArea.getChildCount(); i++) {
            WelfareInfoArea welfareInfoArea = (WelfareInfoArea) welfareArea.getChildAt(i);
            welfareInfoArea.clear();
        }
    }
}
