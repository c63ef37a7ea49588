/*
 * Shows one place suggestion as a list row: it inflates a layout, fills three text views from a
 * PoiSugItemModel, and when tapped posts that model on the default EventBus as a
 * POI_SELECT_CHECK_REGIONS event.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.widget.BaseListItemView;

import de.greenrobot.event.EventBus;

public class PoiSugItemView extends BaseListItemView<PoiSugItemModel> {

  private TextView mPoiName;
  private TextView mPoiAddress;
  private TextView mPoiDstance;

  public PoiSugItemView(Context context) {
    super(context);
    init(context);
  }

  public PoiSugItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }
  /**
   * The click listener reads this field, not the method parameter, so a tap posts the model that
   * was bound last.
   */
  PoiSugItemModel mModel;

  private void init(Context context) {
    // Inflating into this view must come first, because the findViewById calls below search its
    // new children.
    inflate(context, R.layout.receive_adreess_sug_item, this);
    mPoiName = (TextView) findViewById(R.id.poi_item_name);
    mPoiAddress = (TextView) findViewById(R.id.poi_item_address);
    mPoiDstance = (TextView) findViewById(R.id.poi_item_distance);
  }

  @Override
  public void setItemModel(final PoiSugItemModel model) {
    mModel = model;
    mPoiName.setText(model.getName());
    mPoiAddress.setText(model.getAddress());
    mPoiDstance.setText(model.getDistance_text());
    // Each bind sets a fresh listener, which replaces the one set on any earlier bind.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        MessageEvent messageEvent = new MessageEvent("", MessageEvent.Type.POI_SELECT_CHECK_REGIONS, mModel);
        EventBus.getDefault().post(messageEvent);
      }
    });
  }

}
