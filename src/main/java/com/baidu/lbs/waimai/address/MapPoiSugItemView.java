/*
 * Shows one address-suggestion row with the item's name, city and distance. A tap becomes a
 * POI_SELECT_CHECK_REGIONS MessageEvent carrying the selected PoiSugItem, posted on the default
 * EventBus. Whatever subscriber receives that event handles the selection; this view does not.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PoiSugItem;

import de.greenrobot.event.EventBus;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class MapPoiSugItemView extends BaseListItemView<PoiSugItem> {
    public TextView mPoiAddress;
    public TextView mPoiName;
    public TextView mPoiDstance;

    public PoiSugItem mModel;

    public MapPoiSugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapPoiSugItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.receive_adreess_sug_item, this);
        mPoiName = (TextView) findViewById(R.id.poi_item_name);
        mPoiAddress = (TextView) findViewById(R.id.poi_item_address);
        mPoiDstance = (TextView) findViewById(R.id.poi_item_distance);
    }

    @Override
    public void setItemModel(final PoiSugItem model, int position) {
        // Kept in a field so the click listener reads the model bound most recently, not one
        // captured earlier, when the view is reused for another row.
        mModel = model;
        mPoiName.setText(model.getName());
        // The address line shows the city, not a street address.
        mPoiAddress.setText(model.getCity());
        mPoiDstance.setText(model.getDistance());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageEvent event = new MessageEvent("", MessageEvent.Type.POI_SELECT_CHECK_REGIONS, mModel);

                EventBus.getDefault().post(event);
            }
        });
    }

}
