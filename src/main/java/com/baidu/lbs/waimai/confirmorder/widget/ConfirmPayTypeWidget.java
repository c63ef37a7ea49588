/*
 * A confirm-order row that shows and changes the payment method. setWidgetModel builds a
 * PaymentSelector from the card, balance and online pay info of the order result and keeps its
 * PaymentList. It then either picks the default payment or looks up the previous choice in the new
 * list, and notifyWidgetDataChanged renders the title, smart-pay icon, hint and arrow. Tapping the
 * row, when updateArrowVisibility allows it, opens a PayTypeDialog. Picking a payment goes through
 * updateCurPayment, which re-renders and notifies the TypeChangeListener. selectedPayment survives
 * across setWidgetModel calls until clearSelectedPayment sets it to null.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentHelper;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentList;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentSelector;
import com.baidu.lbs.waimai.model.AdvancePayModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.OnlinePayModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmPayTypeModel;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.waimai.comuilib.widget.PayTypeDialog;

import gpt.ButtonTouchListener;
import gpt.ErrorLogger;

public class ConfirmPayTypeWidget extends ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmPayTypeModel, ConfirmOrderTaskModel.Result> {
    public static final int VERSION_POLYMER = 1;
    public static final int VERSION_WAIMAI_PAY = 2;
    //控件所在的activity
    private Activity activity;
    private TextView titleText;                            //标题
    private TextView hintText;                            //提示文字
    private RelativeLayout container;
    private ImageView arrowIcon;
    private ImageView icon;
    /**
     * Text taken from the pay info's baidu_more field; updateHintVisibility decides whether it is
     * shown.
     */
    private String extraHint;                            //一句话文案
    private TypeChangeListener typeChangeListener;
    //支持支付方式列表
    private PaymentSelector paymentSource;
    private PaymentList paymentOptions;
    private PayTypeDialog paymentPicker;

    /**
     * Null means nothing is chosen; the title then asks the user to pick a payment method and the
     * hint is hidden.
     */
    private Payment selectedPayment;

    public ConfirmPayTypeWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmPayTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.confirm_pay_type_widget, this);
        container = (RelativeLayout) findViewById(R.id.confirm_pay_type_container);
        titleText = (TextView) findViewById(R.id.pay_type_title);
        hintText = (TextView) findViewById(R.id.pay_type_hint);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        icon = (ImageView) findViewById(R.id.icon);
    }

    @Override
    public ConfirmPayTypeModel createWidgetModel() {
        ConfirmPayTypeModel result = ConfirmPayTypeModelFactory.createModel();
        return result;
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        extraHint = result.getPayInfo().getBaidu_more();

        AdvancePayModel advancePayModel = new AdvancePayModel(result.getLeft_pay_info());
        AdvancePayModel cardPayModel = new AdvancePayModel(result.getCard_pay_info());
        OnlinePayModel onlinePayModel = new OnlinePayModel(result.getPayInfo());

        paymentSource = new PaymentSelector(cardPayModel, advancePayModel, null, onlinePayModel);
        paymentOptions = paymentSource.getPaymentList();

        //如果没有选择支付方式（如初次进入），则默认选择，否则使用上次选择的支付方式信息更新
        if (selectedPayment == null) {
            try {
                selectedPayment = paymentSource.getDefaultPayment();
            } catch (Payment.InvalidPayment e) {
                ErrorLogger.log(e);
            }
        } else {
            // The result replaces the old selection, so the row reflects the entry the new list
            // yields for the previous choice.
            selectedPayment = paymentSource.findPayment(selectedPayment);
        }

        notifyWidgetDataChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_pay_type_container:
                // Repeated taps caught by ClickThrottle are dropped, so only one picker opens.
                if (ClickThrottle.isFastClick()) {
                    break;
                }
                paymentPicker = null;

                // A new dialog is built on each tap, seeded with the current list and selection,
                // and it uses the activity from setActivity.
                paymentPicker = new PayTypeDialog(activity)
                        .setData(paymentOptions, selectedPayment)
                        .setOnPaymentSelectedListener(new PayTypeDialog.OnPaymentSelectedListener() {
                            @Override
                            public void onPaymentSelected(Payment payment) {
                                updateCurPayment(payment);
                            }
                        }).build();


                paymentPicker.showPicker();
                StatUtils.sendStatistic("submitorderpg.paytypebtn", "click");
                break;
        }
    }

    @Override
    public void notifyWidgetDataChanged() {
        StringBuilder title = new StringBuilder();
        if (selectedPayment == null) {
            title.append("请选择支付方式");
        } else if (selectedPayment.getPrefixName() != null) {
            // Example: prefix "A" and name "B" give the title "A+B".
            title.append(selectedPayment.getPrefixName()).append("+").append(selectedPayment.getName());
        } else {
            title.append(selectedPayment.getName());
        }

        titleText.setText(title.toString());

        //是否智能支付
        if (selectedPayment != null && selectedPayment.getType() == PayHelp.SupportOnline.SmartPay.valueInt) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.confirm_smart_pay_type_icon));
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }


        hintText.setText(extraHint);

        updateHintVisibility();
        updateArrowVisibility();
    }

    private void updateArrowVisibility() {
        // The row is tappable when there are two or more options, or exactly one option and
        // nothing selected. With zero options, or one option already selected, the arrow is hidden
        // and the click and touch listeners are removed. paymentOptions must already be set by
        // setWidgetModel.
        if (paymentOptions.getCount() <= 1) {
            if (paymentOptions.getCount() == 1 && selectedPayment == null) {
                arrowIcon.setVisibility(View.VISIBLE);
                container.setOnClickListener(this);
                container.setOnTouchListener(new ButtonTouchListener());
            } else {
                arrowIcon.setVisibility(View.GONE);
                container.setOnClickListener(null);
                container.setOnTouchListener(null);
            }
        } else {
            arrowIcon.setVisibility(View.VISIBLE);
            container.setOnClickListener(this);
            container.setOnTouchListener(new ButtonTouchListener());
        }
    }

    private void updateHintVisibility() {
        // The hint shows only with a selection, when PaymentHelper does not hide it and the text
        // is non-empty. It is gray by default, and red when the payment is a warning type with
        // warnings enabled.
        if (selectedPayment != null && !PaymentHelper.isHintHidden(selectedPayment) && !TextUtils.isEmpty(extraHint)) {
            int color = Color.parseColor("#999999");
            if (PaymentHelper.isWarningType(selectedPayment)
                    && PaymentHelper.isWarningEnabled(selectedPayment)) {
                color = getResources().getColor(R.color.waimai_red);
            }
            hintText.setTextColor(color);
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTypeChangeListener(final TypeChangeListener typeChangeListener) {
        this.typeChangeListener = typeChangeListener;
    }

    /**
     * 获取支付方式携带的本次下单完整的支付方式的数据
     */
    public Payment getSelectedPayment() {
        return selectedPayment;
    }

    public void clearSelectedPayment() {
        selectedPayment = null;
    }

    public void updateCurPayment(Payment payment) {
        // Only a first choice or a change of payment type is applied. Picking an entry of the same
        // type is ignored and sends no callback. typeChangeListener must be set before a different
        // type is picked.
        if (selectedPayment == null
                || selectedPayment.getType() != payment.getType()) {
            selectedPayment = payment;
            notifyWidgetDataChanged();
            typeChangeListener.callbackFromWidgetPaymentChanged(payment);
        }
    }

    //选择了支付方式后回调
    public interface TypeChangeListener {
        void callbackFromWidgetPaymentChanged(Payment payment);
    }
}
