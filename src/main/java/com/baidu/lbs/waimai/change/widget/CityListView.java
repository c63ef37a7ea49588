/*
 * Builds a city picker as a FrameLayout: an expandable list of cities grouped by first letter, a
 * letter index that jumps to a group, and a list header showing the located city, recent (history)
 * cities and hot cities. A pick from the list, a history button or a hot button is saved to
 * history through ChangeCityController and passed to mListener. Each pick then rebuilds the
 * history row, so history always reflects the latest pick. The history and hot rows are
 * FlexboxLayouts whose TextView children are reused, appended or trimmed to match the new data.
 * City clicks do nothing until the owner registers listeners with setCityItemClickListener and
 * setCurrentCityClickListener.
 */
package com.baidu.lbs.waimai.change.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.CityItemModel;
import com.baidu.lbs.waimai.change.CityListAdapter;
import com.baidu.lbs.waimai.model.HotCityItem;
import com.baidu.lbs.waimai.widget.LetterSelectionView;
import com.google.android.flexbox.FlexboxLayout;

import app.network.UserSession;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;

public class CityListView extends FrameLayout {

    public Context mContext;
    public LetterSelectionView mLetterSelectionView;
    public FloatingGroupExpandableListView mCityListView;
    public View mListViewHeaderView;
    public CityListAdapter mCityListAdapter;
    public WrapperExpandableListAdapter mWrapperCityListAdapter;

    public LinearLayout mCurrentCityLayout;
    public TextView mCurrentLocCity;

    public FrameLayout mBackground;

    /**
     * Upper bound on hot city buttons. setHotCity shows only the first nine entries of its list.
     */
    public static final int HOT_CITY_MAX_NUM = 9;

    /**
     * Receives picks from the list, history and hot buttons. While it is null those clicks do
     * nothing, and nothing is written to history either.
     */
    public CityListAdapter.CityItemClickListener mListener;

    /**
     * Receives taps on the located city. While it is null the tap does nothing and the city is not
     * saved to history.
     */
    public OnClickListener mCurrentCityClickListener;

    // 历史城市列表
    public LinearLayout mHistoryCitysLayout;
    public FlexboxLayout mHistoryCitysItemLayout;

    // 热门城市列表
    public LinearLayout mHotCitysLayout;
    public FlexboxLayout mHotCitysItemLayout;

    /**
     * Pixel width given to every history and hot button by createItemTextView. It stays 0 until
     * init computes it.
     */
    public int mHotCityItemWidth = 0;

    /**
     * Chooses the statistic key prefix for history and hot buttons: true uses the "enteraddresspg"
     * keys, false uses the "mapaddresspg.city" keys.
     */
    public boolean isAddressSelect = true;

    public CityListView(Context context) {
        super(context);
        init(context);
    }

    public CityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExpandableListView getCityList() {
        return mCityListView;
    }

    public FrameLayout getCityListBack() {
        return mBackground;
    }
    public void setAddressSelect(boolean addressSelect) {
        this.isAddressSelect = addressSelect;
    }
    /**
     * Shared by all three constructors. A null context returns before anything is inflated, so the
     * view fields stay unset.
     */
    private void init(Context context) {
        if (context == null) {
            return;
        }
        this.mContext = context;
        // Screen width minus 20dp, 35dp and three 10dp gaps, divided by 3. For example, at 1080px
        // wide and density 3 this is (1080 - 60 - 105 - 90) / 3 = 275px.
        mHotCityItemWidth = (CommonUtils.getScreenWidth(mContext) - Utils.dipToPx(mContext, 20.0F) - Utils.dipToPx(mContext, 35.0F) - Utils.dipToPx(mContext, 10.0F) * 3) / 3;

        inflate(context, R.layout.city_list, this);
        mLetterSelectionView = (LetterSelectionView) findViewById(R.id.city_letter);
        mCityListView = (FloatingGroupExpandableListView) findViewById(R.id.city_list);
        mCityListAdapter = new CityListAdapter(context);

        // The init parameter context is captured here for saving history. The save runs before the
        // listener is notified, so the history shown afterwards already includes this pick.
        mCityListAdapter.setCityItemClickListener(new CityListAdapter.CityItemClickListener() {
            @Override
            public void notifyItemWhenClick(CityItemModel.CityInfo item) {
                if (mListener != null) {
                    ChangeCityController.saveChangeCityHistory(context, item);
                    mListener.notifyItemWhenClick(item);

                    // 刷新历史
                    setHistoryCitiesData();
                }
            }
        });
        // Inflated with no parent, so it is not attached to this view; it only appears once it is
        // added as the list header below.
        mListViewHeaderView = inflate(context, R.layout.citylist_list_header, null);
        mCurrentCityLayout = (LinearLayout) mListViewHeaderView.findViewById(R.id.shoplist_citylist_current_loccity_layout);
        mCurrentLocCity = (TextView) mListViewHeaderView.findViewById(R.id.shoplist_citylist_current_loccity);

        // 历史城市
        mHistoryCitysLayout = (LinearLayout) mListViewHeaderView.findViewById(R.id.change_address_history_city_layout);
        mHistoryCitysItemLayout = (FlexboxLayout) mListViewHeaderView.findViewById(R.id.change_address_history_city_list);

        // 热门城市
        mHotCitysLayout = (LinearLayout) mListViewHeaderView.findViewById(R.id.change_address_hot_city_layout);
        mHotCitysItemLayout = (FlexboxLayout) mListViewHeaderView.findViewById(R.id.change_address_hot_city_list);

        mWrapperCityListAdapter = new WrapperExpandableListAdapter(mCityListAdapter);
        // The header is added before setAdapter. Older Android ListView versions reject
        // addHeaderView once an adapter is set.
        mCityListView.addHeaderView(mListViewHeaderView);
        mCityListView.setAdapter(mWrapperCityListAdapter);

        // 更新当前定位城市
        updateLocCity();

        mLetterSelectionView.setOnIndexItemClickListener(new LetterSelectionView.OnIndexItemClickListener() {
            @Override
            public void onItemClick(int pos, String word) {
                // The index position goes straight to setSelectedGroup, so positions in the letter
                // index must follow the adapter's group order.
                mCityListView.setSelectedGroup(pos);
            }
        });


        mCityListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the groups that setData expands
                // can never be collapsed by the user.
                return true;
            }
        });
        mCurrentLocCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentCityClickListener != null) {
                    // The location latitude and longitude are turned into strings by concatenation
                    // before being stored, matching the string form CityInfo uses elsewhere.
                    ChangeCityController.saveChangeCityHistory(mContext, UserSession.getLocationCityName(),
                            "" + UserSession.getLocationLat(), "" + UserSession.getLocationLng(), UserSession.getLocationCityId());
                    mCurrentCityClickListener.onClick(v);

                    // 刷新历史
                    setHistoryCitiesData();
                }
            }
        });

        // The background container comes from the main layout, not the header, and is handed out
        // by getCityListBack.
        mBackground = (FrameLayout) findViewById(R.id.city_list_background);

    }

    /**
     * Passes the groups to the adapter, then expands each non-null group and collects its first
     * letter for the letter index. Null or empty data gives the index an empty array.
     */
    public void setData(ArrayList<CityItemModel> data) {
        mCityListAdapter.setData(data);
        ArrayList<String> existArray = new ArrayList<String>();
        if (data != null && data.size() > 0) {
            int index = 0;
            for (CityItemModel cim : data) {
                if (cim != null) {
                    existArray.add(cim.getFirstLetter());
                    mCityListView.expandGroup(index++);
                }
            }
        }
        mLetterSelectionView.setExistIndexArray(existArray);
    }

    /**
     * Reloads stored history on each call. With no history the whole section is hidden, and any
     * old buttons are left in place but unseen.
     */
    private void setHistoryCitiesData() {
        ArrayList<CityItemModel.CityInfo> historyCityList = ChangeCityController.getHistoryCityList(mContext);
        if (Utils.isListNotEmpty(historyCityList)) {
            mHistoryCitysLayout.setVisibility(VISIBLE);
            setHistoryCity(historyCityList);
        }else {
            mHistoryCitysLayout.setVisibility(GONE);
        }
    }

    public void setCurrentCityClickListener(OnClickListener currentCityClickListener) {
        mCurrentCityClickListener = currentCityClickListener;
    }

    public void setCityItemClickListener(CityListAdapter.CityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Public refresh of the header: it puts the header back if the list has none, then shows the
     * located city only when its name is non-empty, then rebuilds history.
     */
    public void updateLocCity() {
        String cityName = UserSession.getLocationCityName();
        if (mCityListView.getHeaderViewsCount() == 0) {
            mCityListView.addHeaderView(mListViewHeaderView);
        }

        if (!TextUtils.isEmpty(cityName)) {
            mCurrentCityLayout.setVisibility(VISIBLE);
            mCurrentLocCity.setText(cityName);
        } else {
            mCurrentCityLayout.setVisibility(GONE);
        }

        // 刷新历史
        setHistoryCitiesData();
    }

    /**
     * 用历史城市列表刷新历史城市按钮，复用已有按钮，多则添加，少则移除
     *
     * @param citysArrayList
     */
    private void setHistoryCity(ArrayList<CityItemModel.CityInfo> citysArrayList) {
        // Reconciles the buttons with the list. With 5 cities and 3 buttons, minNum is 3: buttons
        // 0–2 are rebound and buttons 3–4 are created. With 2 cities and 4 buttons, buttons 0–1
        // are rebound and buttons 3 then 2 are removed. An empty list leaves the buttons
        // untouched.
        if (Utils.isListNotEmpty(citysArrayList) && mHistoryCitysItemLayout != null) {
            int size = citysArrayList.size();

            // 现有孩子
            int childCount = mHistoryCitysItemLayout.getChildCount();
            int minNum = Math.min(size, childCount);

            // 需要增加
            int addItemCount = size - childCount;

            for (int i = 0; i < minNum; i++) {
                final CityItemModel.CityInfo cityItem = citysArrayList.get(i);
                View childAt = mHistoryCitysItemLayout.getChildAt(i);

                if(childAt != null && childAt instanceof TextView){
                    TextView cityName = (TextView) childAt;
                    cityName.setText(cityItem.getName());

                    if (isAddressSelect) {
                        // A "show" statistic is sent for each bound button on every rebuild, so
                        // each refresh reports its buttons again.
                        StatReporter2.sendStatistic(String.format("enteraddresspg.historycitybtn%s", i), "show");
                    } else {
                        StatReporter2.sendStatistic(String.format("mapaddresspg.city.historycitybtn%s", i), "show");
                    }

                    // The loop index is copied into a final local so the anonymous listener can
                    // report which button position was clicked.
                    final int position = i;
                    // A reused button gets a new listener on every rebuild, so it always points at
                    // the city it currently shows.
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                ChangeCityController.saveChangeCityHistory(mContext, cityItem);
                                mListener.notifyItemWhenClick(cityItem);
                                // 更新当前历史
                                setHistoryCitiesData();

                                if (isAddressSelect) {
                                    StatReporter2.sendEventSimple(String.format("enteraddresspg.historycitybtn%s", position), "click");
                                } else {
                                    StatReporter2.sendEventSimple(String.format("mapaddresspg.city.historycitybtn%s", position), "click");
                                }

                            }
                        }
                    });
                }
            }

            // New buttons continue the index from minNum, so their text, statistic key and click
            // position match the city's place in the list.
            if (addItemCount > 0) {
                for (int i = minNum; i < size; i++) {
                    final CityItemModel.CityInfo cityItem = citysArrayList.get(i);

                    View inflate = createItemTextView();
                    if(inflate != null){
                        TextView cityName = (TextView) inflate;
                        cityName.setText(cityItem.getName());

                        if (isAddressSelect) {
                            StatReporter2.sendStatistic(String.format("enteraddresspg.historycitybtn%s", i), "show");
                        } else {
                            StatReporter2.sendStatistic(String.format("mapaddresspg.city.historycitybtn%s", i), "show");
                        }

                        final int position = i;
                        inflate.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    ChangeCityController.saveChangeCityHistory(mContext, cityItem);
                                    mListener.notifyItemWhenClick(cityItem);
                                    // 更新当前历史
                                    setHistoryCitiesData();

                                    if (isAddressSelect) {
                                        StatReporter2.sendEventSimple(String.format("enteraddresspg.historycitybtn%s", position), "click");
                                    } else {
                                        StatReporter2.sendEventSimple(String.format("mapaddresspg.city.historycitybtn%s", position), "click");
                                    }
                                }
                            }
                        });
                        mHistoryCitysItemLayout.addView(inflate);
                    }
                }
            }else if(addItemCount < 0){
                // Removes from the last child downward so the lower indices still to be visited
                // are not shifted by each removal.
                for (int i = childCount -1; i >= minNum; i--) {
                    // Rechecks the live child count before each removal, so an index already gone
                    // is skipped and never fetched.
                    if (i < mHistoryCitysItemLayout.getChildCount()) {
                        View childAt = mHistoryCitysItemLayout.getChildAt(i);
                        if (childAt != null) {
                            mHistoryCitysItemLayout.removeView(childAt);
                        }
                    }
                }
            }
        }

    }


    /**
     * Same reuse, append and trim pattern as setHistoryCity, applied to hot cities and capped at
     * HOT_CITY_MAX_NUM. A null or empty list, or a missing item layout, hides the section.
     */
    public void setHotCity(List<HotCityItem> list) {
        if(mHotCitysLayout == null){
            return;
        }

        if (Utils.isListNotEmpty(list) && mHotCitysItemLayout != null) {
            mHotCitysLayout.setVisibility(VISIBLE);
            int size = list.size();
            // For example, 12 hot items gives size 9, so only list entries 0–8 become buttons.
            size = Math.min(size, HOT_CITY_MAX_NUM);

            // 现有孩子
            int childCount = mHotCitysItemLayout.getChildCount();
            int minNum = Math.min(size, childCount);

            // 需要增加
            int addItemCount = size - childCount;

            for (int i = 0; i < minNum; i++) {
                HotCityItem item = list.get(i);
                View childAt = mHotCitysItemLayout.getChildAt(i);
                if(childAt != null && childAt instanceof  TextView){
                    TextView cityName = (TextView) childAt;
                    cityName.setText(item.getFullName());

                    // Copies the hot item into a CityInfo. Null or empty fields become ""
                    // (TextUtils.isEmpty is true for null), so history and the listener always get
                    // non-null strings.
                    final CityItemModel.CityInfo cityItem = new CityItemModel.CityInfo();
                    cityItem.setName(TextUtils.isEmpty(item.getFullName()) ? "" : item.getFullName());
                    cityItem.setLongitude(TextUtils.isEmpty(item.getLongitude()) ? "" : item.getLongitude());
                    cityItem.setLatitude(TextUtils.isEmpty(item.getLatitude()) ? "" : item.getLatitude());
                    cityItem.setId(TextUtils.isEmpty(item.getId()) ? "" : item.getId());

                    if (isAddressSelect) {
                        StatReporter2.sendStatistic(String.format("enteraddresspg.hotcitybtn%s", i), "show");
                    } else {
                        StatReporter2.sendStatistic(String.format("mapaddresspg.city.hotcitybtn%s", i), "show");
                    }

                    // Captured like in the history loop, so the click statistic uses this button's
                    // position.
                    final int position = i;
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                ChangeCityController.saveChangeCityHistory(mContext, cityItem);
                                mListener.notifyItemWhenClick(cityItem);
                                // 更新当前历史
                                setHistoryCitiesData();

                                if (isAddressSelect) {
                                    StatReporter2.sendEventSimple(String.format("enteraddresspg.hotcitybtn%s", position), "click");
                                } else {
                                    StatReporter2.sendEventSimple(String.format("mapaddresspg.city.hotcitybtn%s", position), "click");
                                }
                            }
                        }
                    });
                }
            }

            // Buttons past the reused ones are created for entries minNum up to size - 1 and then
            // appended in order.
            if (addItemCount > 0) {
                for (int i = minNum; i < size; i++) {
                    HotCityItem item = list.get(i);

                    View inflate = createItemTextView();

                    if(inflate != null){
                        TextView cityName = (TextView) inflate;
                        cityName.setText(item.getFullName());

                        final CityItemModel.CityInfo cityItem = new CityItemModel.CityInfo();
                        cityItem.setName(TextUtils.isEmpty(item.getFullName()) ? "" : item.getFullName());
                        cityItem.setLongitude(TextUtils.isEmpty(item.getLongitude()) ? "" : item.getLongitude());
                        cityItem.setLatitude(TextUtils.isEmpty(item.getLatitude()) ? "" : item.getLatitude());
                        cityItem.setId(TextUtils.isEmpty(item.getId()) ? "" : item.getId());

                        if (isAddressSelect) {
                            StatReporter2.sendStatistic(String.format("enteraddresspg.hotcitybtn%s", i), "show");
                        } else {
                            StatReporter2.sendStatistic(String.format("mapaddresspg.city.hotcitybtn%s", i), "show");
                        }

                        final int position = i;
                        inflate.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    ChangeCityController.saveChangeCityHistory(mContext, cityItem);
                                    mListener.notifyItemWhenClick(cityItem);
                                    // 更新当前历史
                                    setHistoryCitiesData();

                                    if (isAddressSelect) {
                                        StatReporter2.sendEventSimple(String.format("enteraddresspg.hotcitybtn%s", position), "click");
                                    } else {
                                        StatReporter2.sendEventSimple(String.format("mapaddresspg.city.hotcitybtn%s", position), "click");
                                    }
                                }
                            }
                        });
                        mHotCitysItemLayout.addView(inflate);
                    }
                }
            }else if(addItemCount < 0){
                // 需要移除当前
                for (int i = childCount -1; i >= minNum; i--) {
                    // Guards each removal against a child count that no longer reaches index i.
                    if (i < mHotCitysItemLayout.getChildCount()) {
                        View childAt = mHotCitysItemLayout.getChildAt(i);
                        if (childAt != null) {
                            mHotCitysItemLayout.removeView(childAt);
                        }
                    }
                }
            }
        }else{
            // Hides the hot section only. Existing buttons are kept and can be reused by a later
            // non-empty call.
            mHotCitysLayout.setVisibility(GONE);
        }
    }


    /**
     * Builds one history or hot button, mHotCityItemWidth wide, with 10dp top and right margins.
     * It returns null when mContext is unset, and both callers skip a null result.
     */
    private TextView createItemTextView() {
        if (mContext == null) {
            return null;
        }

        // The cast requires the item layout's root to be a TextView. It is inflated without a
        // parent, which is why the FlexboxLayout params are set by hand below.
        TextView inflate = (TextView) LayoutInflater.from(mContext).inflate(R.layout.change_address_history_city_tab_layout, null);
        FlexboxLayout.LayoutParams viewLayoutParams = new FlexboxLayout.LayoutParams(mHotCityItemWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT);

        viewLayoutParams.setMargins(0, Utils.dipToPx(mContext, 10.0F), Utils.dipToPx(mContext, 10.0F), 0);

        inflate.setLayoutParams(viewLayoutParams);

        return inflate;
    }
}
