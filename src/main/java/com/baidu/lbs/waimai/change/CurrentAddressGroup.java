/*
 * Supplies the header for a list group whose rows are CurrentAddressItemView items bound to
 * NearbyTaskModel.AddressModel values; the header carries a fixed location-address title.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NearbyTaskModel;

/**
 * 定位地址表格组
 */
public class CurrentAddressGroup extends GroupItem<CurrentAddressItemView, NearbyTaskModel.AddressModel> {

    public CurrentAddressGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
    	// Inflated with a null parent, so each call builds a new header view without parent layout
    	// params.
    	View convertView = LayoutInflater.from(
    			getContext()).inflate(R.layout.common_listview_group_item, null);
    	((TextView) convertView.findViewById(R.id.group_title)).setText("定位地址");
    	return convertView;
    }
}
