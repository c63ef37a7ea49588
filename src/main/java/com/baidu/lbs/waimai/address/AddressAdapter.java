/*
 * Plugs address rows into the generic selectable list adapter: each entry is an AddressItemModel
 * drawn by an AddressItemView, and nothing beyond the constructor is added.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.SelectableListAdapter;

import me.ele.star.waimaihostutils.model.AddressItemModel;

public class AddressAdapter extends SelectableListAdapter<AddressItemView, AddressItemModel> {
    public AddressAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(3875, 25787);
    }
}
