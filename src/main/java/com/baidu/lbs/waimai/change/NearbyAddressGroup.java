/*
 * Supplies one expandable-list section with a fixed "附近" title and icon, whose only child is a
 * chip view of nearby addresses. The header is inflated once and cached. The child is a single
 * NearbyAddressItemView, created in the constructor and rebound with the group's data each time
 * the list asks for it.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NearbyTaskModel;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class NearbyAddressGroup extends ExpandableGroupItem<NearbyAddressItemView, NearbyTaskModel.AddressModel> {
    public Context mContext;
    public View rootView;
    public NearbyAddressItemView nearbyAddressItemView;

    public NearbyAddressGroup(Context context) {
        super(context);
        mContext = context;
        nearbyAddressItemView = new NearbyAddressItemView(context);
    }

    @Override
    public View getGroupView() {
        // Inflating only while rootView is null keeps one header view across calls, so the title
        // and icon are set just once.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.address_change_title, null);
            TextView tv_title = (TextView) rootView.findViewById(R.id.address_change_title_desc);
            ImageView iv_icon = (ImageView) rootView.findViewById(R.id.address_change_title_icon);
            tv_title.setText("附近");
            iv_icon.setImageResource(R.drawable.address_change_hot_city_icon);
        }

        return rootView;
    }

    @Override
    public int getSize() {
        // A size of 1 gives the section a single child row, which holds all the nearby addresses
        // at once.
        return 1;
    }

    @Override
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {

        // convertView is ignored: the same view instance is returned on every call, and its chips
        // are rebuilt from getData() each time.
        nearbyAddressItemView.setItemModel(getData());

        return nearbyAddressItemView;
    }
}
