/*
 * Shows a dismissible floating tip with an address and a name/phone line, and turns a tap on the
 * address into an address selection. A tap on the address reports a stat, stores the model's id in
 * ConfirmAddressWidget, passes the same id to CallbackRegistry, posts an ON_DIALOG_ADDRESS_SELECT
 * MessageEvent on the default EventBus, and then hides the tip. setAddressModel must be called
 * before the tap, because without a model the tap does nothing. The close button only hides the
 * view.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.CallbackRegistry;
import app.network.SpmEventHelper;
import app.network.SpmTracker;

import java.util.HashMap;

import me.ele.star.order.OrderResources;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class OrderAddressTips extends FrameLayout {
    /**
     * Source of the id sent on confirmation. It stays null until setAddressModel is called, and
     * while it is null address taps are ignored.
     */
    public AddressItemModel addressModel;
    public TextView addressText;
    public TextView namePhoneText;

    public OrderAddressTips(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public OrderAddressTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this FrameLayout, so the returned
        // view is this and the ids are looked up inside it.
        View contentView = inflater.inflate(OrderResources.LayoutRes2.order_address_tips_layout, this);

        addressText = (TextView) contentView.findViewById(OrderResources.IdRes2.tv_address);
        namePhoneText = (TextView) contentView.findViewById(OrderResources.IdRes2.tv_name_phone);

        View closeTips = contentView.findViewById(OrderResources.IdRes2.tip_close);
        closeTips.setOnClickListener(v -> onCloseClick(v));

        View addressTips = contentView.findViewById(OrderResources.IdRes2.address_view);
        addressTips.setOnClickListener(v -> onAddressClick(v));
    }

    /**
     * Only hides the view. The address model and the texts stay set, so making the view visible
     * again shows the same content.
     */
    void onCloseClick(View view) {
        this.setVisibility(View.GONE);
    }

    void onAddressClick(View view) {
        confirmAddress();
    }

    private void confirmAddress() {
        if (addressModel == null) {
            return;
        }
        // The stat is reported first, before the id is stored, sent to the registry and broadcast
        // in the steps below.
        reportFloatingLayerStat();
        ConfirmAddressWidget.setCurrentAddressId(addressModel.getId());
        CallbackRegistry.getInstance().notifyMessageSuccess(addressModel.getId());
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ON_DIALOG_ADDRESS_SELECT));
        // Hidden only after all three notifications, so one tap leads to exactly one selection.
        this.setVisibility(View.GONE);
    }

    private void reportFloatingLayerStat() {
        // Sends an empty parameter map. The source gives the same string as its spmc and an empty
        // spmd.
        SpmEventHelper.track("submitorderpg.floatinglayer", new HashMap(), new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "submitorderpg.floatinglayer";
            }

            @Override
            public String getSpmd() {
                return "";
            }
        });
    }

    public void setAddressModel(AddressItemModel addressModel) {
        this.addressModel = addressModel;
    }

    /**
     * Returns this so calls can be chained, for example tips.setAddress(a).setNameAndPhone(n, p).
     */
    public OrderAddressTips setAddress(String address) {
        if (addressText != null) {
            addressText.setText(address);
        }
        return this;
    }

    public OrderAddressTips setNameAndPhone(String name, String phone) {
        if (namePhoneText != null) {
            // Joins the two values with a single space, for example "Li" and "138" give "Li 138".
            namePhoneText.setText(name + " " + phone);
        }
        return this;
    }
}
