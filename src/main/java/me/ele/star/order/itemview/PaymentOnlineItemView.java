/*
 * Renders one online payment option in one of two layouts. Callers must call setLayout before
 * createPaymentItemView. setLayout inflates the chosen layout and binds only the views that layout
 * contains, leaving the others null. createPaymentItemView then fills in whichever views exist. A
 * status of 0 hides the description and check box, skips the marketing text, and drops the row's
 * click listener.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.paymethod.OnlinePayment;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

/**
 * 线上支付方式布局
 */
public class PaymentOnlineItemView extends ClickItemView {
    public Context context;
    public Resources resources;
    public boolean selectable = false;

    public ViewGroup contentView;
    public TextView titleText;
    public TextView descText;
    public Button switchButton;
    public TextView noticeText;

    // for plat pay
    public TextView excepText;
    public RadioButton checkBox;
    public SimpleDraweeView iconView;
    public TextView holdNameText;
    public OnlinePayment onlinePayment;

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
     * Returns this so that it chains straight into binding, as in
     * setLayout(res).createPaymentItemView(...).
     */
    public PaymentOnlineItemView setLayout(int layoutRes) {
        inflateItemView(layoutRes);
        return this;
    }

    private void inflateItemView(int layoutRes) {
        contentView = (ViewGroup) inflate(this.context, layoutRes, this);
        // Only these two layout ids bind views. createPaymentItemView needs titleText and
        // descText, so the layout passed in must be one of them.
        if (layoutRes == OrderResources.LayoutRes.order_pay_plat_item_view) {
            titleText = (TextView) findViewById(OrderResources.IdRes.pay_plat_name);
            descText = (TextView) findViewById(OrderResources.IdRes.pay_plat_desc);
            excepText = (TextView) findViewById(OrderResources.IdRes.pay_plat_excep_desc);
            checkBox = (RadioButton) findViewById(OrderResources.IdRes.pay_plat_check);
            iconView = (SimpleDraweeView) findViewById(OrderResources.IdRes.pay_plat_icon);
            holdNameText = (TextView) findViewById(OrderResources.IdRes.pay_with_hold_name);
        } else if (layoutRes == OrderResources.LayoutRes.order_pay_type_item_view) {
            // 百度布局
            titleText = (TextView) findViewById(OrderResources.IdRes.payinfo_text);
            descText = (TextView) findViewById(OrderResources.IdRes.payinfo_baidupay_tip);
            noticeText = (TextView) findViewById(OrderResources.IdRes.payinfo_baidupay_notice);
            switchButton = (Button) findViewById(OrderResources.IdRes.confirmorder_payinfo_switch);
            // This layout always hides the notice view.
            noticeText.setVisibility(GONE);
        }
    }

    @Override
    public PaymentItemView createPaymentItemView(Payment payment, boolean isSelected, OnClickListener clickListener) {
        this.payment = payment;
        // The payment must be an OnlinePayment, or this cast throws ClassCastException.
        this.onlinePayment = (OnlinePayment) payment;
        titleText.setText(payment.getName());

        // Example: status 0 with a description hides it, while status 1 with the same description
        // shows it.
        if (onlinePayment.getStatus() == 0 && !TextUtils.isEmpty(payment.getDesc())) {
            descText.setVisibility(VISIBLE);
            descText.setText(payment.getDesc());
        } else {
            descText.setVisibility(GONE);
        }

        if (switchButton != null) {
            switchButton.setSelected(isSelected);
        }
        // Passing null clears any listener from an earlier bind, so a reused row with status 0
        // stops reacting to clicks.
        clickListener = onlinePayment.getStatus() == 0 ? null : clickListener;
        contentView.setOnClickListener(clickListener);

        // Only the plat layout has this view. It appears when the payment reports that it can
        // withhold.
        if (holdNameText != null) {
            holdNameText.setVisibility(payment.canWithhold() ? VISIBLE : GONE);
        }
        // The icon URL goes through ImageLoader2.getImageUrl before parsing. An empty URL leaves
        // the previously shown image in place.
        if (!TextUtils.isEmpty(onlinePayment.getIconUrl()) && iconView != null) {
            iconView.setImageURI(Uri.parse(ImageLoader2.getImageUrl(onlinePayment.getIconUrl())));
        }
        if (checkBox != null) {
            checkBox.setVisibility(onlinePayment.getStatus() == 0 ? GONE : VISIBLE);
            checkBox.setChecked(isSelected);
        }

        if (excepText != null && !TextUtils.isEmpty(onlinePayment.getMarketingDesc()) && onlinePayment.getStatus() != 0) {
            excepText.setVisibility(VISIBLE);
            excepText.setText(onlinePayment.getMarketingDesc());
            // A marketing color of 1 picks red. Any other value uses the plat description color.
            if (onlinePayment.getMarketingColor() == 1) {
                excepText.setTextColor(resources.getColor(OrderResources.ColorRes.waimai_red));
            } else {
                excepText.setTextColor(resources.getColor(OrderResources.ColorRes.pay_plat_desc));
            }
        }
        return this;
    }
}
