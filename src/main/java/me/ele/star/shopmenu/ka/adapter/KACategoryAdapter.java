/*
 * List adapter that binds the shop's menu categories to KACategoryItemView rows on top of
 * SelectableListAdapter; only a constructor is declared, so binding and selection come from the
 * base class.
 */
package me.ele.star.shopmenu.ka.adapter;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.SelectableListAdapter;

import me.ele.star.shopmenu.ka.widget.KACategoryItemView;
import me.ele.star.shopmenu.model.ShopMenuModel;

public class KACategoryAdapter extends SelectableListAdapter<KACategoryItemView, ShopMenuModel.TakeoutMenu> {
    public KACategoryAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(2050, 12500);
    }
}
