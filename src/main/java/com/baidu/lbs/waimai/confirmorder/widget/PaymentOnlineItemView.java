/*
 * Row for an online payment method that can use one of two layouts. Construction inflates nothing;
 * build picks a layout and looks up the views it contains. initData then fills those views from an
 * OnlinePayment. Status 0 changes several things at once: the description may show, the row gets
 * no click listener, the radio button is hidden and the exception text is skipped. Any other
 * status attaches the listener, shows the radio button and may show the exception text in one of
 * two colours.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.paymethod.OnlinePayment;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 在线支付小view
 */

public class PaymentOnlineItemView extends ClickItemView {

    private ViewGroup container;

    private Context context;

    private TextView nameText;

    private TextView descText;

    private  boolean pendingFlag = false;

    private TextView noticeText;

    private Button switchButton;

    /** 支付平台图标 */
    private SimpleDraweeView iconView;

    private RadioButton radioButton;

    private Resources resources;
    /** 异常描述 */
    private TextView exceptionText;

    private OnlinePayment onlinePayment;

    private TextView holdNameText;

    public PaymentOnlineItemView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
    }

    public PaymentOnlineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Must be called before initData, which reads nameText and container, and these are set only
     * here.
     */
    public PaymentOnlineItemView build (int layout) {
        applyLayout(layout);
        return this;
    }

    private void applyLayout(int layoutId) {
        container = (ViewGroup) inflate(context, layoutId, this);

        // Only the views of the chosen layout are looked up and the rest stay null, which is why
        // initData null-checks the optional views. A layout id outside both cases sets only
        // container.
        switch (layoutId){
            case R.layout.pay_type_item_view:
                nameText = (TextView)findViewById(R.id.payinfo_text);
                descText = (TextView)findViewById(R.id.payinfo_baidupay_tip);
                noticeText = (TextView)findViewById(R.id.payinfo_baidupay_notice);
                switchButton = (Button)findViewById(R.id.confirmorder_payinfo_switch);
                noticeText.setVisibility(View.GONE);
                break;
            case R.layout.pay_plat_item_view:
                nameText = (TextView)findViewById(R.id.pay_plat_name);
                descText = (TextView)findViewById(R.id.pay_plat_desc);
                exceptionText = (TextView)findViewById(R.id.pay_plat_excep_desc);
                radioButton = (RadioButton)findViewById(R.id.pay_plat_check);
                iconView = (SimpleDraweeView)findViewById(R.id.pay_plat_icon);
                holdNameText = (TextView)findViewById(R.id.pay_with_hold_name);
                break;
        }

    }

    @Override
    public PaymentItemView initData(Payment currentPayment, boolean isCurrentSelected, View.OnClickListener listener) {

        itemPayment= currentPayment;
        // The cast requires an OnlinePayment; any other Payment throws ClassCastException.
        onlinePayment = (OnlinePayment) itemPayment;
        nameText.setText(itemPayment.getName());

        // For example, status 0 with a description of "x" shows "x", while status 1 hides the
        // description whatever its value.
        if (onlinePayment.getStatus() == 0 && !TextUtils.isEmpty(itemPayment.getDescription())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(itemPayment.getDescription());
        } else {
            descText.setVisibility(View.GONE);
        }
        if (switchButton != null) {
            switchButton.setSelected(isCurrentSelected);
        }
        // Passing null clears the listener, so a status-0 row does not take taps through it.
        container.setOnClickListener(onlinePayment.getStatus() == 0 ? null : listener);

        if (holdNameText != null) {
            holdNameText.setVisibility(currentPayment.isChecked() ? View.VISIBLE : View.GONE);
        }

        // The hint holds the icon's image address and is converted by ImageLoader.convertImageUrl
        // before parsing; an empty hint leaves the current image in place.
        if (!TextUtils.isEmpty(onlinePayment.getHint()) && iconView != null){
            iconView.setImageURI(Uri.parse(ImageLoader.convertImageUrl(onlinePayment.getHint())));
        }

        if (radioButton != null) {
            radioButton.setVisibility(onlinePayment.getStatus() == 0 ? View.GONE : View.VISIBLE);
            radioButton.setChecked(isCurrentSelected);
        }
        // For example, status 1 with a non-empty exception description and style 1 gets waimai_red
        // text, and any other style gets pay_plat_desc. With status 0 the view is left as it was.
        if (exceptionText != null && (!TextUtils.isEmpty(onlinePayment.getExceptionDesc())) && onlinePayment.getStatus() != 0) {
            exceptionText.setVisibility(VISIBLE);
            exceptionText.setText(onlinePayment.getExceptionDesc());
            if (onlinePayment.getExceptionStyle() == 1) {
                exceptionText.setTextColor(resources.getColor(R.color.waimai_red));
            } else {
                exceptionText.setTextColor(resources.getColor(R.color.pay_plat_desc));
            }
        }

        return this;
    }
}
