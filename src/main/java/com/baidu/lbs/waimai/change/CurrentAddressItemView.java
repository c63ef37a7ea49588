/*
 * Shows the current located address as one list row and sends taps either to the home screen or to
 * a new location request. setItemModel reads the shared LocationHelper singleton. When both
 * coordinates are nonzero, the row shows the model's address, and a tap opens home with those
 * coordinates plus the helper's city code and city. Otherwise the row shows a failure prompt, and
 * a tap posts a CHANGE_REQUEST_LOCATION event on the default EventBus. The refresh icon always
 * posts that same event.
 */
package com.baidu.lbs.waimai.change;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import app.dialog.LocationHelper;
import de.greenrobot.event.EventBus;

/**
 * 地址表格项
 */
public class CurrentAddressItemView extends BaseListItemView<NearbyTaskModel.AddressModel> {

	public TextView sugNameTextView;
	
    public ImageView mRefreshLocationBtn;

	NearbyTaskModel.AddressModel mModel;

    LocationHelper mLocHelper = LocationHelper.getInstance();
 
    public CurrentAddressItemView(Context context) {
        super(context);
        init(context);
    }

    public CurrentAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        inflate(context, R.layout.change_current_address_item, this);
        sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        mRefreshLocationBtn = (ImageView) findViewById(R.id.refresh_location_icon);
    }

    /**
     * 简单地表格项
     *
     * @param model
     */
	@Override
	public void setItemModel(NearbyTaskModel.AddressModel model) {
        mModel = model;
        // Made visible on every bind, whichever branch follows.
        mRefreshLocationBtn.setVisibility(View.VISIBLE);
        
        // Either coordinate being exactly 0 counts as no fix; for example, latitude 39.9 with
        // longitude 0 still takes the failure branch.
        if (mLocHelper.getLatitude() != 0 && mLocHelper.getLongitude() != 0) {
            sugNameTextView.setText(model.getAddress());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.sendStatistic("addresschangepg.content.location", "click");
                    // Coordinates and city are read from the helper at click time, not at bind
                    // time, while the address comes from mModel, which a later setItemModel
                    // replaces; the view's context must be an Activity or the cast throws.
                    HomeFragment.toHome((Activity) getContext(), mLocHelper.getLatitude() + "", mLocHelper.getLongitude()+ "",
                    		mModel.getAddress(),
                            mLocHelper.getCityCode(), mLocHelper.getCity());
                }
            });
        } else {
            sugNameTextView.setText("定位失败，请刷新重试~");
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CHANGE_REQUEST_LOCATION));
                }
            });
        }
        mRefreshLocationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CHANGE_REQUEST_LOCATION));
            }
        });
    }
}
