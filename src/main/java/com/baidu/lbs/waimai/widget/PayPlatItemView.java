/*
 * Shows one payment platform from a PayPlatItemModel as a list row: its name, icon, a withhold
 * label, a radio button and one of two description texts. init inflates the layout and keeps the
 * child views and Resources. Each setItemModel call then sets the visibility of the withhold
 * label, both description texts and the radio button, so a reused row takes only the new model's
 * state.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PayPlatItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

public class PayPlatItemView extends BaseListItemView<PayPlatItemModel> {

    private TextView mPlatNameView;
    private TextView mDescView;
    private TextView mExcepDescView;
    private RadioButton mCheckButton;
    private SimpleDraweeView mPlatIcon;
    private PayPlatItemModel mModel;
    private Resources mResource;
    private TextView payWithHoldName;

    public PayPlatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public PayPlatItemView(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        // Kept for the colour lookups in setItemModel.
        mResource = context.getResources();
        inflate(context, R.layout.pay_plat_item_view, this);
        mPlatNameView = (TextView) findViewById(R.id.pay_plat_name);
        mDescView = (TextView) findViewById(R.id.pay_plat_desc);
        mExcepDescView = (TextView) findViewById(R.id.pay_plat_excep_desc);
        mCheckButton = (RadioButton) findViewById(R.id.pay_plat_check);
        mPlatIcon = (SimpleDraweeView) findViewById(R.id.pay_plat_icon);
        payWithHoldName = (TextView) findViewById(R.id.pay_with_hold_name);
    }

    @Override
    public void setItemModel(PayPlatItemModel t) {
        mModel = t;
        // t must not be null, since it is read here with no check.
        payWithHoldName.setVisibility(mModel.isPayWithhold() ? VISIBLE : GONE);
        mPlatNameView.setText(mModel.getName());
        // An empty icon URL clears the icon; a non-empty one goes through
        // ImageLoader.convertImageUrl before loading.
        if (!TextUtils.isEmpty(t.getIcon_url())) {
            mPlatIcon.setImageURI(Uri.parse(ImageLoader.convertImageUrl(t.getIcon_url())));
        } else {
            mPlatIcon.setImageURI((Uri) null);
        }
        // Each branch sets all of the description, exception text and check button. For example,
        // status 0 with desc "x" hides the button and marketing text and shows "x"; status 0 with
        // an empty desc hides all three.
        if (mModel.getStatus() == 0) {
            mDescView.setVisibility(View.GONE);
            mCheckButton.setVisibility(View.GONE); // disabled
            if (!TextUtils.isEmpty(mModel.getDesc())) {
                mExcepDescView.setVisibility(View.VISIBLE);
                mExcepDescView.setText(mModel.getDesc());
            } else {
                mExcepDescView.setVisibility(View.GONE);
            }
        } else {
            mCheckButton.setVisibility(View.VISIBLE);
            mExcepDescView.setVisibility(View.GONE); // enabled
            // Only the exact value 1 checks the button; 0, 2 or any other value leaves it
            // unchecked.
            if (mModel.getSelected() == 1) {
                mCheckButton.setChecked(true);
            } else {
                mCheckButton.setChecked(false);
            }
            if (!TextUtils.isEmpty(mModel.getMarketing_desc())) {
                mDescView.setVisibility(View.VISIBLE);
                mDescView.setText(mModel.getMarketing_desc());
                // The colour is set on every bind that shows the text, so a reused row does not
                // keep red from an earlier model. A value of 1 gives waimai_red and any other
                // value gives pay_plat_desc.
                if (mModel.getMarketing_color() == 1) {
                    mDescView.setTextColor(mResource.getColor(R.color.waimai_red));
                } else {
                    mDescView.setTextColor(mResource.getColor(R.color.pay_plat_desc));
                }
            } else {
                mDescView.setVisibility(View.GONE);
            }
        }
    }
}
