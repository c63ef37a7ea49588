/*
 * Group for addresses outside the delivery area: it supplies a grey header with its own
 * out-of-range icon and never reports a selected child.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.SelectableGroupItem;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class AddressUnReachableGroup extends SelectableGroupItem<AddressSelectItemView, AddressItemModel> {

    public AddressUnReachableGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_listview_group_item, null);
        TextView title = (TextView) view.findViewById(R.id.group_title);
        ImageView hint_view = (ImageView) view.findViewById(R.id.address_hint);
        title.setText("不在配送范围内");
        title.setTextColor(Color.parseColor("#A9A9A9"));
        hint_view.setBackgroundResource(R.drawable.out_address_range);
        hint_view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public int getSelectChildPos() {
        // Always -1, so no child of this group is reported as selected, whatever address id the
        // screen started with.
        return -1;
    }
}
