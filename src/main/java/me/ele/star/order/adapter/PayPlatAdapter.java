/*
 * Binds PayPlatItemModel rows to PayPlatItemView rows and leaves data, selection and view creation
 * entirely to SelectableListAdapter.
 */
package me.ele.star.order.adapter;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.SelectableListAdapter;

import me.ele.star.order.itemview.PayPlatItemView;
import me.ele.star.order.model.PayPlatItemModel;

public class PayPlatAdapter extends SelectableListAdapter<PayPlatItemView, PayPlatItemModel> {
    public PayPlatAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(88, 507);
    }
}
