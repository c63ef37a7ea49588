/*
 * Expandable-list group shown in place of saved addresses, prompting the user to log in.
 * getGroupView inflates a header with a title, an icon and a visible login button. A tap on the
 * button reports a statistic and calls UserSession.login with the context kept from the
 * constructor. getChildView always returns an inflated placeholder layout, so this group shows
 * only its header and no address rows.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import app.network.UserSession;

import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ChangeToLoginGroup extends ExpandableGroupItem<com.baidu.lbs.waimai.change.AddressItemView, AddressItemModel> {
    public Context mContext;

    public ChangeToLoginGroup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getGroupView() {
        View groupView = LayoutInflater.from(getContext()).inflate(R.layout.login_group_item, null);
        TextView groupTitle = (TextView) groupView.findViewById(R.id.group_title);
        TextView groupButton = (TextView) groupView.findViewById(R.id.group_button);
        ImageView icon = (ImageView) groupView.findViewById(R.id.group_icon);
        groupButton.setVisibility(View.VISIBLE);
        groupButton.setText("登录");
        groupTitle.setText("登录后使用您的收货地址");
        icon.setImageResource(R.drawable.address_change_login);
        groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter2.sendStatistic("addresschangepg.content.login", "click");
                UserSession.login(mContext);
            }
        });
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, View convertView, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.none_view, null);
    }
}
