/*
 * Specializes the generic list adapter base to pair PoiSugItemModel data with PoiSugItemView rows.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;

import com.baidu.lbs.waimai.widget.ListItemAdapter;

public class PoiSugAdapter extends ListItemAdapter<PoiSugItemView, PoiSugItemModel> {
  public PoiSugAdapter(Context context) {
    super(context);
  }
}
