/*
 * Shows the chosen payment method on the order confirmation page and lets the user switch it
 * through a picker dialog. setWidgetModel builds a PayMethodManager from the result's left, card
 * and online pay info, then takes its payment group as the options. For the selection it either
 * takes the manager's default or reconciles the current one through combine. updateBanner then
 * redraws the title, smart-pay icon, hint, arrow and click handling from selectedPayment and
 * payMethodCollection. A pick in the dialog goes through selectPayment, which redraws and notifies
 * the TypeChangeListener only when the pay code changes.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources.DrawableRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmPayTypeModel;
import me.ele.star.order.model.OnlinePayModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PayMethodManager;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class ConfirmPayTypeWidget extends ConfirmOrderAbstractWidget {

    public static final int DEFAULT_PAY_TYPE = 1;
    public static final int ALT_PAY_TYPE = 2;
    public static final String SEPARATOR = "+";

    /**
     * Set through setActivity and handed to PaymentMethodPicker when the container is clicked, so
     * it has to be set before the first tap.
     */
    public Activity activity;
    public RelativeLayout payTypeContainer;
    public TextView payTypeTitle;
    public TextView payTypeHint;
    public ImageView arrowIcon;
    public ImageView icon;
    public String hintText;
    public PopupDialog payTypeDialog;
    public PayMethodManager payMethodSelector;
    public PaymentList payMethodCollection;//可选择的支付方式集合
    /**
     * Null until a default is taken or the user picks one, and again after clearSelection; null
     * makes the banner show the choose prompt and hides both the icon and the hint.
     */
    public Payment selectedPayment;
    public TypeChangeListener typeChangeListener;

    @Override
    public void setWidgetModel(Object model) {
        // The generic entry point casts to ConfirmOrderTaskModel.Result, so any other model type
        // throws ClassCastException.
        setWidgetModel((ConfirmOrderTaskModel.Result) model);
    }

    @Override
    public Object createModel() {
        return createDefaultModel();
    }


    public ConfirmPayTypeWidget(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmPayTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, LayoutRes2.order_confirm_pay_type_widget, this);
        payTypeContainer = (RelativeLayout) findViewById(IdRes2.confirm_pay_type_container);
        payTypeTitle = (TextView) findViewById(IdRes2.pay_type_title);
        payTypeHint = (TextView) findViewById(IdRes2.pay_type_hint);
        arrowIcon = (ImageView) findViewById(IdRes2.arrow_icon);
        icon = (ImageView) findViewById(IdRes2.icon);
    }

    public ConfirmPayTypeModel createDefaultModel() {
        return new ConfirmPayTypeModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result topModel) {
        // The hint comes from the online pay info and is shown only when updateHintColor's
        // conditions allow it.
        hintText = topModel.getPayInfo().getBaidu_more();

        //预存方式
        AdvancePayModel advancePayModel = new AdvancePayModel(topModel.getLeft_pay_info());
        //快券支付
        AdvancePayModel ticketPayModel = new AdvancePayModel(topModel.getCard_pay_info());
        //直接支付
        OnlinePayModel onlinePayModel = new OnlinePayModel(topModel.getPayInfo());

        // The third source is passed as null, so the manager is built from the ticket, advance and
        // online models only.
        payMethodSelector = new PayMethodManager(ticketPayModel, advancePayModel, null, onlinePayModel);
        payMethodCollection = payMethodSelector.getPaymentGroup();

        if (selectedPayment == null) {
            //尚未选择时取默认支付方式
            try {

                // If no default can be produced, InvalidPayment is caught and selectedPayment
                // stays null, so the banner falls back to the choose prompt.
                selectedPayment = payMethodSelector.copy();
            } catch (Payment.InvalidPayment invalidPayment) {
                invalidPayment.printStackTrace();
            }

        } else {
            // Keeps the earlier choice across model refreshes by letting the new manager combine
            // it with its own options and keeping whatever it returns.
            selectedPayment = payMethodSelector.combine(selectedPayment);
        }

        updateBanner();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        //非快速双击
        if (v.getId() == IdRes2.confirm_pay_type_container && !TimeFormatter.isFastDoubleClick(new long[0])) {
            payTypeDialog = null;
            // The picker gets the current options and selection; its callback routes through
            // selectPayment, so a dialog pick gets the same pay-code check as any other change.
            payTypeDialog = new PaymentMethodPicker(activity).bindPayOptions(payMethodCollection, selectedPayment)
                .setSelectListener(new PaymentMethodPicker.PaymentSelectListener() {
                    @Override
                    public void onPaymentSelected(Payment payment) {
                        selectPayment(payment);
                    }
                })
                .createDialog();

            payTypeDialog.show();

            // The click is reported only when the dialog was actually opened, not for filtered
            // double taps.
            StatReporter2.sendStatistic("submitorderpg.paytypebtn", "click");
        }
    }


    @Override
    public void updateBanner() {
        StringBuilder sb = new StringBuilder();
        if (selectedPayment == null) {
            sb.append("请选择支付方式");
        } else {
            // With a parent name the title joins both with SEPARATOR, e.g. parent A and name B
            // give A+B.
            if (selectedPayment.getParentName() != null) {
                sb.append(selectedPayment.getParentName()).append(SEPARATOR).append(selectedPayment.getName());
            } else {
                sb.append(selectedPayment.getName());
            }
        }
        payTypeTitle.setText(sb.toString());

        // The icon appears only for the smart-pay code; every other case, including no selection,
        // hides it.
        if (selectedPayment != null && selectedPayment.getPayCode() == PayHelp.SupportOnline.SmartPay.valueInt) {
            icon.setImageDrawable(getResources().getDrawable(DrawableRes2.confirm_smart_pay_type_icon));
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }


        payTypeHint.setText(hintText);
        updateHintColor();
        updateArrowAndClick();
    }


    // 有可切换的支付方式或尚未选择时，允许点击弹出选择框
    private void updateArrowAndClick() {
        // Worked cases: 0 options, or 1 option already selected, hide the arrow and drop both
        // listeners; 1 option with nothing selected, or 2 or more options, show the arrow and
        // attach this widget as click listener with a press-alpha touch effect.
        if (payMethodCollection.getPaymentCount() <= 1) {
            //没有更多可供选择的支付方式
            if (payMethodCollection.getPaymentCount() == 1 && selectedPayment == null) {
                //只剩一种支付方式仍需要选择
                arrowIcon.setVisibility(VISIBLE);
                payTypeContainer.setOnClickListener(this);
                payTypeContainer.setOnTouchListener(new PressAlphaTouchListener());
            } else {
                //无需再选择
                arrowIcon.setVisibility(GONE);
                payTypeContainer.setOnClickListener(null);
                payTypeContainer.setOnTouchListener(null);
            }
        } else {
            //可选方式数大于一个
            arrowIcon.setVisibility(VISIBLE);
            payTypeContainer.setOnClickListener(this);
            payTypeContainer.setOnTouchListener(new PressAlphaTouchListener());
        }
    }

    private void updateHintColor() {
        // The hint is hidden when nothing is selected, the payment is cash, or the hint text is
        // empty; otherwise it is shown in gray #999999.
        if (selectedPayment == null || PaymentUtils.isCashPayment(selectedPayment) || TextUtils.isEmpty(hintText)) {
            payTypeHint.setVisibility(GONE);
        } else {
            int redColor = Color.parseColor("#999999");
            payTypeHint.setTextColor(redColor);
            payTypeHint.setVisibility(VISIBLE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public interface TypeChangeListener {
        void onPayTypeChanged(Payment payment);
    }

    public void setTypeChangeListener(TypeChangeListener tl) {
        this.typeChangeListener = tl;
    }

    public Payment getSelectedPayment() {
        return selectedPayment;
    }


    /**
     * Only nulls the field; nothing is redrawn until updateBanner runs, and the next
     * setWidgetModel then takes the default again instead of combining.
     */
    public void clearSelection() {
        selectedPayment = null;
    }

    public void selectPayment(Payment payment) {
        // Reselecting a payment with the same pay code does nothing, so neither the banner nor the
        // listener fire; typeChangeListener is called without a null check, so it needs to be set
        // before a change arrives.
        if (selectedPayment == null || selectedPayment.getPayCode() != payment.getPayCode()) {
            selectedPayment = payment;
            updateBanner();
            typeChangeListener.onPayTypeChanged(selectedPayment);
        }

    }
}
