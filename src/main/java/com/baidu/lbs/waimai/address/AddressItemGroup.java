/*
 * Supplies the views for one expandable group of the user's saved addresses. getGroupView inflates
 * a new title row on every call, with fixed heading text and icon. getChildView looks up the model
 * at the requested position in getData() and binds it into the one UserAddressListView built in
 * the constructor. Every child position therefore returns that same instance, showing whichever
 * model was bound last.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.UserAddressListView;
import com.baidu.lbs.waimai.model.UserAddressListModel;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class AddressItemGroup extends ExpandableGroupItem<UserAddressListView, UserAddressListModel> {
    public UserAddressListView mUserAddressListView;

    public AddressItemGroup(Context context) {
        super(context);
        InstantFixClassMap.get(3876, 25788);
        // Created once per group and never replaced, so all child positions share this view and
        // its bound state.
        mUserAddressListView = new UserAddressListView(context);
    }

    @Override
    public View getGroupView() {
        IncrementalChange change = InstantFixClassMap.get(3876, 25789);
        if (change != null) {
            return (View) change._access$dispatch(25789, this);
        }
        // With a null parent the XML root's layout params are not applied here; the view's parent
        // decides how the row is laid out.
        View title = LayoutInflater.from(getContext()).inflate(R.layout.address_change_title, null);
        TextView title_desc = (TextView)title.findViewById(R.id.address_change_title_desc);
        ImageView title_icon = (ImageView)title.findViewById(R.id.address_change_title_icon);
        title_desc.setText("您的收货地址");
        title_icon.setImageResource(R.drawable.address_change_login);
        return title;
    }

    @Override
    public View getChildView(int position, View view, ViewGroup contanier) {
        IncrementalChange change = InstantFixClassMap.get(3876, 25790);
        if (change != null) {
            return (View) change._access$dispatch(25790, this, new Integer(position), view, contanier);
        }
        // A null data list counts as size 0, so no position binds and the shared view is returned
        // unchanged.
        int size = getData() != null ? getData().size() : 0;
        // Out-of-range positions skip the bind. For example, position 3 with two items returns the
        // view still showing the previously bound model.
        if (position >= 0 && size > position) {
            UserAddressListModel item = getData().get(position);
            mUserAddressListView.setItemModel(item, position);
        }
        // A single shared view is reused for every child
        return mUserAddressListView;
    }

}
