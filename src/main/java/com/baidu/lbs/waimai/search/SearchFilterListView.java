/*
 * A drop-down of sort options for search results, built from the comb_sort list of a
 * SearchFilterModel. init inflates the layout, finds the list and the background behind it, and
 * creates the adapter. setData must run after that to bind the model and install the click
 * handlers. Tapping an unselected option makes it the only selected one, hides this view and
 * reports that option's msg and type to the listener. Tapping the selected option or the
 * background hides the view and reports two empty strings.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchFilterModel;

public class SearchFilterListView extends LinearLayout {

    public Context mContext;

    public ListView mFilterListView;
    public View mFilterBg;

    public SearchFilterSortAdapter mFilterSortAdapter;

    /**
     * The item click handler reads this again at tap time, so its indexes must match the rows the
     * adapter shows.
     */
    public SearchFilterModel mFilterData;

    public OnFilterSearchListener onFilterSearchListener;

    /**
     * Receives the chosen option's message and type, or two empty strings when the view closes
     * without a new choice. The field may stay null, and each call to it is guarded.
     */
    public interface OnFilterSearchListener {
        void onFilterSearch(String key_word, String type);
    }

    public SearchFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(4738, 31236);
        this.mContext = context;
        init();
    }

    public SearchFilterListView(Context context) {
        super(context);
        InstantFixClassMap.get(4738, 31235);
        this.mContext = context;
        init();
    }

    private void init() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4738, 31237);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31237, this);
            return;
        }

        this.inflate(mContext, R.layout.search_filter_list_view, this);
        mFilterListView = (ListView) findViewById(R.id.list_view);
        mFilterBg = findViewById(R.id.filter_bg);
        mFilterSortAdapter = new SearchFilterSortAdapter(mContext);
    }

    public void setData(SearchFilterModel data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4738, 31238);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31238, this, data);
            return;
        }

        mFilterData = data;

        // The adapter gets the same comb_sort list that the click handler indexes by position, so
        // a row's position picks its bean.
        mFilterSortAdapter.setData(mFilterData.getComb_sort());
        mFilterListView.setAdapter(mFilterSortAdapter);

        // Only the inner list is made visible here. This view's own visibility is left to the
        // caller, while the handlers below set it to GONE.
        mFilterListView.setVisibility(View.VISIBLE);

        // A later setData call replaces both handlers, and they read whatever mFilterData holds
        // when the tap happens.
        mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                InstantFixClassMap.get(4736, 31231);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4736, 31232);
                if (incrementalChange != null) {
                    incrementalChange
                            ._access$dispatch(31232, this, parent, view, new Integer(position), new Long(id));
                    return;
                }

                if (!mFilterData.getComb_sort().get(position).isSelected()) {
                    // Clearing every flag first keeps at most one option selected.
                    for (SearchFilterModel.CombSortBean combBean : mFilterData.getComb_sort()) {
                        combBean.setSelected(false);
                    }
                    // The new choice is marked in the model, and the tapped row, which the
                    // adapter's type makes a SearchFilterSortItemView, turns red right away.
                    mFilterData.getComb_sort().get(position).setSelected(true);
                    ((SearchFilterSortItemView) view)
                            .setItemTextColor(getResources().getColor(R.color.waimai_red));
                    setVisibility(GONE);
                    if (onFilterSearchListener != null) {
                        onFilterSearchListener.onFilterSearch(mFilterData.getComb_sort().get(position).getMsg(),
                                mFilterData.getComb_sort().get(position).getType());
                    }
                    // Rebinds every row, so the previous choice loses its red color because
                    // setItemModel colors rows by their flags.
                    mFilterSortAdapter.notifyDataSetChanged();
                } else {
                    // Tapping the current choice leaves its flag set but reports empty strings,
                    // the same as a background tap.
                    setVisibility(GONE);
                    if (onFilterSearchListener != null) {
                        onFilterSearchListener.onFilterSearch("", "");
                    }
                }

            }
        });

        // The background behind the list acts as a dismiss area.
        mFilterBg.setOnClickListener(new OnClickListener() {
            {
                InstantFixClassMap.get(4737, 31233);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4737, 31234);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31234, this, v);
                    return;
                }

                setVisibility(GONE);
                if (onFilterSearchListener != null) {
                    onFilterSearchListener.onFilterSearch("", "");
                }
            }
        });
    }

    public void setOnFilterSearchListener(OnFilterSearchListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4738, 31239);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31239, this, listener);
            return;
        }

        this.onFilterSearchListener = listener;
    }

    public SearchFilterSortAdapter getAdapter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4738, 31240);
        if (incrementalChange != null) {
            return (SearchFilterSortAdapter) incrementalChange._access$dispatch(31240, this);
        }

        return mFilterSortAdapter;
    }
}
