package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.NoAddressItemView;
import com.baidu.lbs.waimai.model.NearbyTaskModel;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class NoAddressItemGroup extends ExpandableGroupItem<NoAddressItemView, NearbyTaskModel.AddressModel> {
    public NoAddressItemGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        View groupView = LayoutInflater.from(getContext()).inflate(R.layout.address_change_title, null);
        TextView tvTitleDesc = (TextView) groupView.findViewById(R.id.address_change_title_desc);
        ImageView ivTitleIcon = (ImageView) groupView.findViewById(R.id.address_change_title_icon);
        tvTitleDesc.setText("暂无收货地址");
        ivTitleIcon.setImageResource(R.drawable.address_change_login);
        return groupView;
    }
}
