/*
 * Adapts a list of letter-keyed city groups to an expandable list: each CityItemModel is a group
 * and its cities are the children. Group rows are drawn as an empty placeholder layout, so the
 * letter appears on the first child row of each group and later child rows show a blank letter.
 * Tapping a city name hands its CityInfo to the listener set through setCityItemClickListener.
 * setData swaps the list and notifies the view, and with no data every count is zero.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import java.util.List;

public class CityListAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the caller's list as given; the adapter reads it directly on every query.
     */
    public List<CityItemModel> mCityList;
    public Context mContext;
    public LayoutInflater mInflater;
    public Resources mRes;
    public int mScreenWidth = 0;
    /**
     * Must be set before any city name is tapped, because the click handler calls it without a
     * null check.
     */
    public CityItemClickListener cityItemClickListener;
    /**
     * These two fields hold the text views of the most recently inflated row, and getChildView
     * writes through them.
     */
    public TextView cityName;
    public TextView cityLetter;

    public interface CityItemClickListener {
        public void notifyItemWhenClick(CityItemModel.CityInfo city);
    }

    /**
     * The inflater and resources are cached once from the context passed in.
     */
    public CityListAdapter(Context context) {
        InstantFixClassMap.get(3963, 26201);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRes = mContext.getResources();
    }

    /**
     * Stores the given list and triggers a redraw. Passing null makes every count zero.
     */
    public void setData(List<CityItemModel> shopItems) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26202);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26202, this, shopItems);
            return;
        }
        mCityList = shopItems;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26203);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(26203, this)).intValue() : mCityList != null ? mCityList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26204);
        // A null or empty list yields 0, and so does a group whose cities are null. For example, a
        // group "B" with two cities returns 2.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(26204, this, new Integer(groupPosition))).intValue() : (mCityList == null || mCityList.size() <= 0) ? 0 : mCityList.get(groupPosition).getCities() == null ? 0 : mCityList.get(groupPosition).getCities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26205);
        // The group object is the group's first-letter string, not the model itself.
        return incrementalChange != null ? incrementalChange._access$dispatch(26205, this, new Integer(groupPosition)) : mCityList == null ? null : mCityList.get(groupPosition).getFirstLetter();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26206);
        // The child object is the city's name string, not the CityInfo.
        return incrementalChange != null ? incrementalChange._access$dispatch(26206, this, new Integer(groupPosition), new Integer(childPosition)) : mCityList == null ? null : mCityList.get(groupPosition).getCities() == null ? null : ((CityItemModel.CityInfo) mCityList.get(groupPosition).getCities().get(childPosition)).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26207);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(26207, this, new Integer(groupPosition))).longValue() : (long) groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26208);
        // Child ids are just the child position, so children in different groups share ids;
        // hasStableIds returns false to match.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(26208, this, new Integer(groupPosition), new Integer(childPosition))).longValue() : (long) childPosition;
    }

    @Override
    public boolean hasStableIds() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26209);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(26209, this)).booleanValue() : false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26210);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(26210, this, new Integer(groupPosition), new Boolean(isExpanded), convertView, parent);
        }
        // Each call inflates a fresh placeholder and ignores convertView, so group headers show
        // nothing of their own.
        return LayoutInflater.from(mContext).inflate(R.layout.none_view, null);
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26211);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(26211, this, new Integer(groupPosition), new Integer(childPosition), new Boolean(isLastChild), convertView, parent);
        }
        // Nothing in this adapter sets a tag, so convertView is reused only when the inflated
        // layout carries a tag of its own.
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.mInflater.inflate(R.layout.citylist_list_name, null);
            this.cityName = (TextView) convertView.findViewById(R.id.shoplist_citylist_list_name);
            this.cityLetter = (TextView) convertView.findViewById(R.id.shoplist_citylist_first_letter);
        }
        if (this.mCityList != null && this.mCityList.size() > 0 && this.mCityList.get(groupPosition).getCities() != null) {
            final CityItemModel.CityInfo city = this.mCityList.get(groupPosition).getCities().get(childPosition);
            String cityFirstLetter = this.mCityList.get(groupPosition).getFirstLetter();
            if (city != null) {
                // Only the first child of a group shows the letter, and later children clear it.
                // For group "B" with two cities, row 0 shows "B" and row 1 shows an empty letter.
                if (childPosition == 0) {
                    this.cityLetter.setText(cityFirstLetter);
                    this.cityName.setText(city.getName());
                } else {
                    this.cityLetter.setText("");
                    this.cityName.setText(city.getName());
                }
                // The listener sits on the name view rather than the whole row. Each bind captures
                // that row's city, which is then passed to the listener on click.
                this.cityName.setOnClickListener(new View.OnClickListener() {
                    {
                        InstantFixClassMap.get(3962, 26199);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange incrementalChange2 = InstantFixClassMap.get(3962, 26200);
                        if (incrementalChange2 != null) {
                            incrementalChange2._access$dispatch(26200, this, v);
                        } else {
                            CityListAdapter.this.cityItemClickListener.notifyItemWhenClick(city);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26212);
        // Children report themselves as not selectable, so city taps reach the code only through
        // the name view's listener.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(26212, this, new Integer(groupPosition), new Integer(childPosition))).booleanValue() : false;
    }

    public void setCityItemClickListener(CityItemClickListener cityItemClickListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3963, 26213);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26213, this, cityItemClickListener);
        } else {
            this.cityItemClickListener = cityItemClickListener;
        }
    }
}
