/*
 * Renders one map POI row by inflating a layout with a left icon, a name and an address, then
 * filling them from an AMap PoiItem in setModel. Position 0 is treated as the current location and
 * styled differently from the other rows. Views are reused by the adapter in this package, so each
 * branch resets the icon visibility and the bold state.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.baidu.lbs.waimai.R;

public class MapPoiItemView extends LinearLayout {
    public TextView mPoiAddress;
    public TextView mPoiName;
    public ImageView mLeftIcon;

    public MapPoiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapPoiItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.receive_address_item, this);
        mPoiAddress = (TextView) findViewById(R.id.poi_item_address);
        mPoiName = (TextView) findViewById(R.id.poi_item_name);
        mLeftIcon = (ImageView) findViewById(R.id.poi_item_left_icon);
    }

    /**
     * A null model returns early and leaves whatever the view showed before.
     */
    public void setModel(PoiItem model, int position) {
        if (model == null) {
            return;
        }
        if (position == 0) {
            mLeftIcon.setVisibility(VISIBLE);
            mLeftIcon.setImageResource(R.drawable.receive_address_loc_icon);
            mPoiName.setText("[当前位置]" + model.getTitle());
            mPoiName.getPaint().setFakeBoldText(true);
        } else {
            mLeftIcon.setVisibility(INVISIBLE);
            mPoiName.setText(model.getTitle());
            mPoiName.getPaint().setFakeBoldText(false);
        }
        mPoiAddress.setText(model.getSnippet());
    }
}
