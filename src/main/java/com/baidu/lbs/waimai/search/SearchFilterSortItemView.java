/*
 * One row of the sort option list. Both constructors inflate the row layout and find its text
 * view. setItemModel shows an option's msg and colors it by its selected flag, and
 * setItemTextColor lets the owning list recolor a row directly. Each method other than the
 * constructors runs its own body only when InstantFixClassMap returns no replacement.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchFilterModel;

import me.ele.star.comuilib.widget.BaseListItemView;

public class SearchFilterSortItemView extends BaseListItemView<SearchFilterModel.CombSortBean> {

    /**
     * Set by init in both constructors, so it is filled before setItemModel or setItemTextColor
     * use it.
     */
    public TextView mSortText;

    public SearchFilterSortItemView(Context context) {
        super(context);
        InstantFixClassMap.get(4740, 31244);
        init(context);
    }

    public SearchFilterSortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(4740, 31245);
        init(context);
    }

    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4740, 31246);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31246, this, context);
            return;
        }

        this.inflate(context, R.layout.search_filter_sort_item, this);
        mSortText = (TextView) findViewById(R.id.text);
    }

    @Override
    public void setItemModel(SearchFilterModel.CombSortBean data, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4740, 31247);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31247, this, data, new Integer(position));
            return;
        }

        mSortText.setText(data.getMsg());
        // Selected options get waimai_red and the others get search_custom_text_333333, so
        // rebinding after a change moves the red color to the new choice.
        if (data.isSelected()) {
            setItemTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            setItemTextColor(getResources().getColor(R.color.search_custom_text_333333));
        }
    }

    /**
     * Public so that SearchFilterListView can recolor a tapped row before its adapter rebinds it.
     * It changes only the text view, not the model.
     */
    public void setItemTextColor(int color) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4740, 31248);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31248, this, new Integer(color));
            return;
        }

        mSortText.setTextColor(color);
    }
}
