/*
 * Renders one payment-platform row in a list. init inflates the row layout once and caches its
 * child views, then setItemModel copies a PayPlatItemModel into them on each bind. A status of 0
 * shows the row as unavailable, with no radio button and only an optional exception description.
 * Any other status shows the radio button, checked from the selected flag, and an optional
 * marketing line whose colour comes from marketing_color. Each bind sets the visibility of every
 * status-dependent view, so a recycled row keeps nothing from its previous model.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.PayPlatItemModel;

public class PayPlatItemView extends BaseListItemView<PayPlatItemModel> {
    private Resources mResource;
    private PayPlatItemModel mModel;
    private TextView mPlatNameView;
    private TextView mDescView;
    private TextView mExcepDescView;
    private RadioButton mCheckButton;
    private SimpleDraweeView mPlatIcon;
    private TextView payWithHoldName;

    public PayPlatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayPlatItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called from both constructors. It must run before setItemModel, because every view reference
     * it fills is used there without a null check.
     */
    private void init(Context context){
        mResource = context.getResources();
        inflate(context, OrderResources.Layout.order_pay_plat_item_view, this);
        mPlatNameView = (TextView) findViewById(OrderResources.Id.pay_plat_name);
        mDescView = (TextView) findViewById(OrderResources.Id.pay_plat_desc);
        mExcepDescView = (TextView) findViewById(OrderResources.Id.pay_plat_excep_desc);
        mCheckButton = (RadioButton) findViewById(OrderResources.Id.pay_plat_check);
        mPlatIcon = (SimpleDraweeView) findViewById(OrderResources.Id.pay_plat_icon);
        payWithHoldName = (TextView) findViewById(OrderResources.Id.pay_with_hold_name);
    }

    @Override
    public void setItemModel(PayPlatItemModel model, int position) {
        mModel = model;
        payWithHoldName.setVisibility(mModel.isPayWithhold() ? View.VISIBLE : View.GONE);
        mPlatNameView.setText(mModel.getName());
        // An empty or null icon URL sets a null URI, so a reused row does not keep the previous
        // platform's icon.
        if (!TextUtils.isEmpty(model.getIcon_url())) {
            mPlatIcon.setImageURI(Uri.parse(FrescoUtils.doubleUrl(model.getIcon_url())));
        } else {
            mPlatIcon.setImageURI((Uri) null);
        }
        // Both branches set the visibility of the description, the exception text and the radio
        // button, so no visibility state leaks between binds.
        if(mModel.getStatus() == 0){
            mDescView.setVisibility(View.GONE);
            mCheckButton.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mModel.getDesc())){
                mExcepDescView.setVisibility(View.VISIBLE);
                mExcepDescView.setText(mModel.getDesc());
            }else {
                mExcepDescView.setVisibility(View.GONE);
            }
        }else {
            mCheckButton.setVisibility(View.VISIBLE);
            mExcepDescView.setVisibility(GONE);
            // Only a selected value of 1 checks the button; 0 or any other value unchecks it.
            if(mModel.getSelected() == 1){
                mCheckButton.setChecked(true);
            }else{
                mCheckButton.setChecked(false);
            }
            if(!TextUtils.isEmpty(mModel.getMarketing_desc())){
                mDescView.setVisibility(View.VISIBLE);
                mDescView.setText(mModel.getMarketing_desc());
                // A marketing_color of 1 uses the red colour; any other value falls back to the
                // normal description colour.
                if(mModel.getMarketing_color() == 1){
                    mDescView.setTextColor(mResource.getColor(OrderResources.Color.waimai_red));
                }else{
                    mDescView.setTextColor(mResource.getColor(OrderResources.Color.pay_plat_desc));
                }
            }else {
                mDescView.setVisibility(View.GONE);
            }
        }
    }
}
