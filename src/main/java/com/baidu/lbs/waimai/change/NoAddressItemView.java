/*
 * Renders a single red row labelled "+添加收货地址". Tapping it posts a TO_ADD_ADDRESS MessageEvent with
 * an empty string payload on the default EventBus, for whichever subscriber handles adding an
 * address.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NearbyTaskModel;

import de.greenrobot.event.EventBus;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class NoAddressItemView extends BaseListItemView<NearbyTaskModel.AddressModel> {

    public TextView addressTitle;

    public NoAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoAddressItemView(Context context) {
        super(context);
        init(context);
    }


    @Override
    public void setItemModel(NearbyTaskModel.AddressModel model, int position) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.TO_ADD_ADDRESS));
            }
        });

        addressTitle.setText("+添加收货地址");
    }

    private void init(Context context) {
        inflate(context, R.layout.change_current_address_item, this);
        addressTitle = (TextView) findViewById(R.id.change_address_title);
        // The text colour is set once at construction from a colour resource; the label text is
        // set at bind time.
        addressTitle.setTextColor(getContext().getResources().getColor(R.color.waimai_red));
    }


}
