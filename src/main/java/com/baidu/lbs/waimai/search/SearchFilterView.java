/*
 * A bar of search-result filters: a combined-sort tab, a month-sales tab, a distance tab, an
 * optional logistics tab and a star-select text, which turns taps into query parameters.
 * setFilterData must run first, because it fills mFilterData, clears the three parameter strings
 * and attaches the shared clickListener to each control. clickListener dispatches on view id. It
 * uses resetFilterState to clear the sibling sort tabs, keeps selection flags on the model's beans
 * and hands the current sortby, promotion and extend_search together to OnFilterSearchListener.
 * OnFilterListener receives a boolean for whether the combined-sort tab is open.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.presenter.HomePresenter;
import com.baidu.lbs.waimai.model.SearchModel.SearchFilterModel;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SearchFilterView extends LinearLayout {
    public FrameLayout mSortLayout;
    public LinearLayout mSaleLayout;
    public LinearLayout mDistanceLayout;
    public LinearLayout mLogisticLayout;
    public TextView mSortFilter;
    public TextView mSaleFilter;
    public TextView mDistanceFilter;
    public TextView mLogisticFilter;
    public TextView star_select_txt;
    public ImageView mFilterArrow;

    public View view_interval;

    public SearchFilterModel mFilterData;

    /**
     * The three query values sent together on every filter search. setFilterData resets all three
     * to empty, and the toggling taps set or clear them.
     */
    public String promotion = "";
    public String sortby = "";
    public String extend_search = "";

    public Context mContext;
    /**
     * True while the combined-sort tab is toggled open. The sort tap flips it, and a sales or
     * distance tap clears it through resetFilterState.
     */
    public boolean isSortFilterClick = false;
    /**
     * Set to true when sales or distance becomes selected. Within this class only
     * setDistanceOrSaleClick sets it back.
     */
    public boolean isDistanceOrSaleClick = false;
    public OnFilterListener onFilterListener;
    public OnFilterSearchListener onFilterSearchListener;

    public SearchFilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Both constructors call this, so every child view field is set before setFilterData or any
     * tap uses it.
     */
    private void init() {
        inflate(mContext, R.layout.search_filter_view, this);
        mSortLayout = (FrameLayout) findViewById(R.id.sort);
        mSaleLayout = (LinearLayout) findViewById(R.id.sale);
        mDistanceLayout = (LinearLayout) findViewById(R.id.distance);
        mLogisticLayout = (LinearLayout) findViewById(R.id.logistic);
        mSortFilter = (TextView) findViewById(R.id.search_filter_sort);
        mSaleFilter = (TextView) findViewById(R.id.search_filter_sale);
        mDistanceFilter = (TextView) findViewById(R.id.search_filter_distance);
        mLogisticFilter = (TextView) findViewById(R.id.search_filter_logistic);
        star_select_txt = (TextView) findViewById(R.id.star_select_txt);
        view_interval = findViewById(R.id.view_interval);
        mFilterArrow = (ImageView) findViewById(R.id.search_filter_arrow);
    }

    public void setFilterData(SearchFilterModel filterData) {
        // When any of the three sort entries is missing, the bar is hidden and returns early,
        // leaving mFilterData and the click wiring untouched. The combined-sort list must hold at
        // least one entry, since its first entry is read below.
        if (filterData.getComb_sort() == null || filterData.getMonth_sale_sort() == null ||
                filterData.getDistance_sort() == null) {
            setVisibility(View.GONE);
            return;
        }
        // When no extend-search options arrive, one default bean with type "star_search" is added
        // so the star-select tap always finds an entry at index 0.
        if (filterData.getExtend_search() == null || filterData.getExtend_search().size() == 0) {
            ArrayList<SearchFilterModel.CombSortBean> mExtend_search = new ArrayList<>();
            SearchFilterModel.CombSortBean mBean = new SearchFilterModel.CombSortBean("星选", "star_search");
            mExtend_search.add(mBean);
            filterData.setExtend_search(mExtend_search);
        }
        this.mFilterData = filterData;
        // The reset runs before the highlights below because it sets the arrow to the plain image.
        // The following lines then mark the first combined-sort entry as selected and red and
        // switch the arrow to the selected image.
        resetFilterState(R.id.search_filter_sort);
        mSortFilter.setText(filterData.getComb_sort().get(0).getMsg());
        mSortFilter.setTextColor(getResources().getColor(R.color.waimai_red));

        mFilterArrow.setImageResource(R.drawable.search_filter_arrow_selected);
        filterData.getComb_sort().get(0).setSelected(true);
        star_select_txt.setTextColor(getResources().getColor(R.color.search_custom_text_333333));
        // Cleared so that a new data set starts with no carried-over sort, promotion or star
        // filter.
        this.promotion = "";
        this.sortby = "";
        this.extend_search = "";

        mSortLayout.setOnClickListener(clickListener);

        mDistanceFilter.setText(filterData.getDistance_sort().getMsg());
        mDistanceLayout.setOnClickListener(clickListener);

        mSaleFilter.setText(filterData.getMonth_sale_sort().getMsg());
        mSaleLayout.setOnClickListener(clickListener);

        star_select_txt.setOnClickListener(clickListener);

        setVisibility(View.VISIBLE);
        // The logistics tab is shown only when the HomePresenter flag is on and both its text and
        // type are non-empty. In that case a new LogisticsTypeBean built from those values
        // replaces whatever the model held.
        if (HomePresenter.isSearchBdExpSupport
            && !CommonUtils.isStringEmpty(HomePresenter.mSearchBdExpressTxt) && !CommonUtils.isStringEmpty(HomePresenter.mSearchBdExpressType)) {
            SearchFilterModel.LogisticsTypeBean bean = new SearchFilterModel.LogisticsTypeBean();
            bean.setType(HomePresenter.mSearchBdExpressType);
            bean.setMsg(HomePresenter.mSearchBdExpressTxt);
            filterData.setLogistics_type(bean);
            mLogisticFilter.setText(filterData.getLogistics_type().getMsg());
            mLogisticFilter.setTextColor(getResources().getColor(R.color.search_custom_text_333333));
            mLogisticLayout.setOnClickListener(clickListener);
            mLogisticLayout.setVisibility(View.VISIBLE);
        } else {
            mLogisticLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the sort options other than the one given. The sort case clears only the sales and
     * distance tabs. The sale and distance cases also deselect every combined-sort entry, restore
     * the first entry's text, close the tab and call onFilterListener.onFilterSelect(false)
     * directly. For those cases the listener must already be set.
     */
    public void resetFilterState(int id) {
        switch (id) {
            case R.id.search_filter_sort: {
                mFilterData.getDistance_sort().setSelected(false);
                mDistanceFilter.setTextColor(getResources().getColor(R.color
                        .search_custom_text_333333));
                mFilterData.getMonth_sale_sort().setSelected(false);
                mSaleFilter.setTextColor(getResources().getColor(R.color
                        .search_custom_text_333333));
                mFilterArrow.setImageResource(R.drawable.search_filter_arrow);
                break;
            }
            case R.id.search_filter_sale: {
                for (SearchFilterModel.CombSortBean bean : mFilterData.getComb_sort()) {
                    bean.setSelected(false);
                }
                isSortFilterClick = false;
                mFilterArrow.setImageResource(R.drawable.search_filter_arrow);
                mSortFilter.setText(mFilterData.getComb_sort().get(0).getMsg());
                mSortFilter.setTextColor(getResources().getColor(R.color
                        .search_custom_text_333333));
                onFilterListener.onFilterSelect(isSortFilterClick);
                mFilterData.getDistance_sort().setSelected(false);
                mDistanceFilter.setTextColor(getResources().getColor(R.color
                        .search_custom_text_333333));
                break;
            }
            case R.id.search_filter_distance: {
                for (SearchFilterModel.CombSortBean bean : mFilterData.getComb_sort()) {
                    bean.setSelected(false);
                }
                isSortFilterClick = false;
                mSortFilter.setText(mFilterData.getComb_sort().get(0).getMsg());
                mSortFilter.setTextColor(getResources().getColor(R.color
                        .search_custom_text_333333));
                mFilterArrow.setImageResource(R.drawable.search_filter_arrow);
                onFilterListener.onFilterSelect(isSortFilterClick);
                mFilterData.getMonth_sale_sort().setSelected(false);
                mSaleFilter.setTextColor(getResources().getColor(R.color
                        .search_custom_text_333333));
                break;
            }
        }
    }

    /**
     * Lets the host show a chosen combined-sort label and color. isDown picks the highlighted
     * arrow image, and false picks the plain one.
     */
    public void setSortFilterText(String text, int color, boolean isDown) {
        mSortFilter.setText(text);
        mSortFilter.setTextColor(color);
        if (isDown)
            mFilterArrow.setImageResource(R.drawable.search_filter_arrow_selected);
        else
            mFilterArrow.setImageResource(R.drawable.search_filter_arrow);
    }

    /**
     * Records the sort type that later sales-independent searches (logistics, star-select) send
     * along with their own values.
     */
    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public void setIsSortFilterClick(boolean click) {
        this.isSortFilterClick = click;
    }

    public void setDistanceOrSaleClick(boolean click) {
        this.isDistanceOrSaleClick = click;
    }

    public SearchFilterModel getmFilterData() {
        return mFilterData;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public void setOnFilterSearchListener(OnFilterSearchListener onFilterSearchListener) {
        this.onFilterSearchListener = onFilterSearchListener;
    }

    /**
     * Dispatches on the tapped view's id. The sales and distance tabs act as radio choices, while
     * logistics and star-select act as independent toggles.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sort: {
                    // Only toggles the open state and reports it. Opening or closing the
                    // combined-sort tab does not start a search by itself.
                    if (!isSortFilterClick) {
                        isSortFilterClick = true;
                        if (onFilterListener != null)
                            onFilterListener.onFilterSelect(isSortFilterClick);
                    } else {
                        isSortFilterClick = false;
                        if (onFilterListener != null)
                            onFilterListener.onFilterSelect(isSortFilterClick);
                        if (isDistanceOrSaleClick) {
                        }
                    }
                    break;
                }

                case R.id.sale: {
                    // Reset first so distance and combined sort are cleared. Example: with
                    // distance selected, tapping sales clears distance, finds sales unselected,
                    // sets sortby to the sales type and searches with the current promotion and
                    // extend_search. Tapping sales again only repeats the reset, because its flag
                    // stays true.
                    resetFilterState(R.id.search_filter_sale);
                    if (!mFilterData.getMonth_sale_sort().isSelected()) {
                        sortby = mFilterData.getMonth_sale_sort().getType();
                        if (onFilterSearchListener != null) {
                            onFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                            // The statistic is sent only when a search listener is present.
                            StatReporter2.sendStatistic("searchresultpg.salebtn", "click");
                        }
                        mFilterData.getMonth_sale_sort().setSelected(true);
                        mSaleFilter.setTextColor(getResources().getColor(R.color.waimai_red));
                        isDistanceOrSaleClick = true;
                    }
                    break;
                }
                case R.id.distance: {
                    // Mirror of the sales case: the reset clears sales and combined sort, and an
                    // already-selected distance tab does not search again.
                    resetFilterState(R.id.search_filter_distance);
                    if (!mFilterData.getDistance_sort().isSelected()) {
                        sortby = mFilterData.getDistance_sort().getType();
                        if (onFilterSearchListener != null) {
                            onFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                            StatReporter2.sendStatistic("searchresultpg.disbtn", "click");
                        }
                        mFilterData.getDistance_sort().setSelected(true);
                        mDistanceFilter.setTextColor(getResources().getColor(R.color.waimai_red));
                        isDistanceOrSaleClick = true;
                    }
                    break;
                }
                case R.id.logistic: {
                    // Closes the combined-sort tab, then toggles. The first tap sets promotion to
                    // the logistics type and searches, and the next tap clears promotion and
                    // searches again. sortby and extend_search pass through unchanged. The
                    // listener is attached only when setFilterData installed a logistics bean.
                    if (onFilterListener != null)
                        onFilterListener.onFilterSelect(false);
                    if (!mFilterData.getLogistics_type().isSelected()) {
                        promotion = mFilterData.getLogistics_type().getType();
                        if (onFilterSearchListener != null) {
                            onFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                            StatReporter2.sendStatistic("searchresultpg.bdbtn", "click");
                        }
                        mFilterData.getLogistics_type().setSelected(true);
                        mLogisticFilter.setTextColor(getResources().getColor(R.color.waimai_red));
                    } else {
                        promotion = "";
                        if (onFilterSearchListener != null) {
                            onFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                            StatReporter2.sendStatistic("searchresultpg.bdbtn", "click");
                        }
                        mFilterData.getLogistics_type().setSelected(false);
                        mLogisticFilter.setTextColor(getResources().getColor(R.color.search_custom_text_333333));
                    }
                    break;
                }
                case R.id.star_select_txt: {
                    if (onFilterListener != null)
                        onFilterListener.onFilterSelect(false);
                    // Toggles extend_search between the first extend entry's type and empty,
                    // searching each time. Only the selecting path sends a statistic.
                    if (mFilterData.getExtend_search() != null && mFilterData.getExtend_search().size() > 0) {
                        if (!mFilterData.getExtend_search().get(0).isSelected()) {
                            extend_search = mFilterData.getExtend_search().get(0).getType();
                            if (onFilterSearchListener != null) {
                                onFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                                StatReporter2.sendStatistic("searchresultpg.xingxuanbtn", "click");
                            }
                            mFilterData.getExtend_search().get(0).setSelected(true);
                            star_select_txt.setTextColor(getResources().getColor(R.color.waimai_red));
                        } else {
                            extend_search = "";
                            if (onFilterSearchListener != null) {
                                onFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                            }
                            mFilterData.getExtend_search().get(0).setSelected(false);
                            star_select_txt.setTextColor(getResources().getColor(R.color.search_custom_text_333333));
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Receives true when the combined-sort tab opens, and false when it closes or another filter
     * control is tapped.
     */
    public interface OnFilterListener {
        void onFilterSelect(boolean isSelect);
    }

    /**
     * Called with all three current query values whenever sales, distance, logistics or
     * star-select changes them.
     */
    public interface OnFilterSearchListener {
        void onFilterSearch(String sortType, String promotion, String extend_search);
    }
}
