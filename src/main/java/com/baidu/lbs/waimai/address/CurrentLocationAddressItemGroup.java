package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.CurrentLocationAddressItemView;
import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * Expandable-list group for the current-location entry. It overrides only the header, which is a
 * title reading "当前定位" with a location icon. Child views are left to ExpandableGroupItem's own
 * handling of its CurrentLocationAddressItemView items.
 */
public class CurrentLocationAddressItemGroup extends
        ExpandableGroupItem<CurrentLocationAddressItemView, CurrentAddressTaskModel.CurrentAddressModel> {

    public CurrentLocationAddressItemGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        View groupView = LayoutInflater.from(getContext()).inflate(R.layout.address_change_title, null);
        TextView title = (TextView) groupView.findViewById(R.id.address_change_title_desc);
        ImageView icon = (ImageView) groupView.findViewById(R.id.address_change_title_icon);
        title.setText("当前定位");
        icon.setImageResource(R.drawable.address_change_loc_icon);
        return groupView;
    }
}
