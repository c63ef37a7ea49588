/*
 * Shows an online payment option using one of two row layouts chosen by the caller. withLayout
 * must run once before bindPayment: it inflates the chosen layout and caches only the child views
 * that layout has, leaving the others null. bindPayment then fills the row from an OnlinePayment,
 * and its null checks let the same code serve both layouts. The payment's status decides whether
 * the row takes clicks, shows its check button and shows its descriptions.
 */
package com.rallavik.order.itemview;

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

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.paymethod.OnlinePayment;
import com.rallavik.order.paymethod.Payment;

public class PaymentOnlineItemView extends ClickItemView {

    private Context context;
    private boolean enabled = false;
    private ViewGroup container;

    private OnlinePayment onlinePayment;

    private TextView payNameText;
    private TextView descText;

    private Button switchButton;

    private TextView noticeText;

    private Resources resources;
    private TextView excepDescView;
    private SimpleDraweeView platIcon;
    private RadioButton checkButton;
    private TextView holdNameText;

    public PaymentOnlineItemView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
    }

    public PaymentOnlineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
    }

    /**
     * Returns this so creation and layout choice can be chained, for example new
     * PaymentOnlineItemView(ctx).withLayout(id).
     */
    public PaymentOnlineItemView withLayout(int layoutId) {
        initViews(layoutId);
        return this;
    }

    private void initViews(int layoutId) {
        // As with any non-null root, inflate returns this view, so container is the row itself.
        container = (ViewGroup) inflate(context, layoutId, this);

        // Any layout id other than these two leaves payNameText and descText null, and bindPayment
        // would then fail on its first text update.
        if (layoutId == OrderResources.Layout.order_pay_plat_item_view) {
            payNameText = (TextView) findViewById(OrderResources.Id.pay_plat_name);
            descText = (TextView) findViewById(OrderResources.Id.pay_plat_desc);
            excepDescView = (TextView) findViewById(OrderResources.Id.pay_plat_excep_desc);
            checkButton = (RadioButton) findViewById(OrderResources.Id.pay_plat_check);
            platIcon = (SimpleDraweeView) findViewById(OrderResources.Id.pay_plat_icon);
            holdNameText = (TextView) findViewById(OrderResources.Id.pay_with_hold_name);
        } else if (layoutId == OrderResources.Layout.order_pay_type_item_view) {
            payNameText = (TextView) findViewById(OrderResources.Id.payinfo_text);
            descText = (TextView) findViewById(OrderResources.Id.payinfo_baidupay_tip);
            noticeText = (TextView) findViewById(OrderResources.Id.payinfo_baidupay_notice);
            switchButton = (Button) findViewById(OrderResources.Id.confirmorder_payinfo_switch);
            noticeText.setVisibility(GONE);
        }

    }

    @Override
    public PaymentItemView bindPayment(Payment payment, boolean checked, OnClickListener listener) {

        this.payment = payment;
        // The cast requires that the payment really is an OnlinePayment, otherwise it throws
        // ClassCastException.
        this.onlinePayment = (OnlinePayment) payment;

        payNameText.setText(payment.getPayName());
        // The description line appears only for status 0 with a non-empty desc. For example,
        // status 1 hides it even when desc is set.
        if (onlinePayment.getStatus() == 0 && !TextUtils.isEmpty(payment.getPayDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(payment.getPayDesc());
        } else {
            descText.setVisibility(GONE);
        }
        if (switchButton != null) {
            switchButton.setSelected(checked);
        }

        // A null listener for status 0 means taps on the row do nothing; any other status forwards
        // taps to the caller.
        container.setOnClickListener(onlinePayment.getStatus() == 0 ? null : listener);

        if (holdNameText != null) {
            holdNameText.setVisibility(payment.isChecked() ? VISIBLE : GONE);
        }

        if (!TextUtils.isEmpty(onlinePayment.getIconUrl()) && platIcon != null) {
            platIcon.setImageURI(Uri.parse(FrescoUtils.doubleUrl(onlinePayment.getIconUrl())));
        }
        if (checkButton != null) {
            checkButton.setVisibility(onlinePayment.getStatus() != 0 ? View.VISIBLE : View.GONE);
            checkButton.setChecked(checked);
        }
        // The exception line is shown only for a non-zero status with non-empty text. Marketing
        // color 1 paints it red, and any other value uses the normal description color.
        if (excepDescView != null && !TextUtils.isEmpty(onlinePayment.getExceptionDesc()) && onlinePayment.getStatus() != 0) {
            excepDescView.setVisibility(View.VISIBLE);
            excepDescView.setText(onlinePayment.getExceptionDesc());
            if (onlinePayment.getMarketingColor() == 1) {
                excepDescView.setTextColor(resources.getColor(OrderResources.Color.waimai_red));
            } else {
                excepDescView.setTextColor(resources.getColor(OrderResources.Color.pay_plat_desc));
            }
        }

        return this;
    }
}
