/*
 * Shows the chosen payment method on the confirm-order page and lets the user change it through a
 * selection dialog. setWidgetModel builds a PayMethodManager from the card, left-pay and online
 * pay info in the task result. It then keeps the earlier choice, resolved against the new list, or
 * takes the manager's default. refresh derives the title, smart-pay icon, hint visibility and
 * whether the row can be tapped. A dialog pick goes through onPaymentSelected, which redraws and
 * notifies the TypeChangeListener. setActivity must be called before the row is tapped, as the
 * dialog is built from that activity.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.DialogView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.AdvancePayModel;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.ConfirmPayTypeModel;
import com.rallavik.order.model.OnlinePayModel;
import com.rallavik.order.paymethod.PayMethodList;
import com.rallavik.order.paymethod.PayMethodManager;
import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.paymethod.PaymentUtils;

import gpt.BasePresenter2;

public class ConfirmPayTypeWidget extends ConfirmOrderAbstractWidget<BasePresenter2, ConfirmPayTypeModel,
        ConfirmOrderTaskModel.Result> {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;
    /**
     * Joins a payment's prefix and name in the title, e.g. prefix "A" and name "B" give "A+B".
     */
    private static final String SEPARATOR = "+";

    private Activity activity;
    private RelativeLayout container;
    private TextView titleText;
    private TextView hintText;
    private ImageView arrowIcon;
    private ImageView icon;
    private PayMethodManager payMethodManager;
    private PayMethodList payMethodList;
    private Payment selectedPayment;
    private String payHint;
    private TypeChangeListener typeChangeListener;
    private DialogView dialog;

    @Override
    public ConfirmPayTypeModel createModel() {
        return newModel();
    }

    public ConfirmPayTypeWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmPayTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.Layout.order_confirm_pay_type_widget, this);
        container = (RelativeLayout) findViewById(OrderResources.Id.confirm_pay_type_container);
        titleText = (TextView) findViewById(OrderResources.Id.pay_type_title);
        hintText = (TextView) findViewById(OrderResources.Id.pay_type_hint);
        arrowIcon = (ImageView) findViewById(OrderResources.Id.arrow_icon);
        icon = (ImageView) findViewById(OrderResources.Id.icon);
    }

    public ConfirmPayTypeModel newModel() {
        return new ConfirmPayTypeModel();
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        //设置优惠文案
        payHint = result.getPayInfo().getBaidu_more();

        AdvancePayModel leftPayModel = new AdvancePayModel(result.getLeft_pay_info());
        AdvancePayModel cardPayModel = new AdvancePayModel(result.getCard_pay_info());

        OnlinePayModel onlinePayModel = new OnlinePayModel(result.getPayInfo());

        payMethodManager = new PayMethodManager(cardPayModel, leftPayModel, null, onlinePayModel);
        payMethodList = payMethodManager.getPayMethodList();

        // A first load takes the default; if that throws InvalidPayment it is only printed and
        // selectedPayment stays null, so the title asks the user to choose. Later loads keep the
        // earlier choice, mapped onto the new payment list by resolvePayment.
        if (selectedPayment == null) {
            try {
                selectedPayment = payMethodManager.getDefaultPayment();
            } catch (Payment.InvalidPayment invalidPayment) {
                invalidPayment.printStackTrace();
            }
        } else {
            selectedPayment = payMethodManager.resolvePayment(selectedPayment);
        }
        // refresh reads payMethodList in updateClickable, so setWidgetModel has to run at least
        // once before any refresh call.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // The base handler hides the soft keyboard first; the dialog opens only for the container
        // and is skipped when TimeUtil.isFastClick reports a repeated tap.
        super.onClick(v);
        if (v.getId() == OrderResources.Id.confirm_pay_type_container && !TimeUtil.isFastClick()) {
            dialog = null;
            // A new dialog is built on every open, so it lists the current payments and the
            // current selection.
            dialog = new PaymentSelectDialogBuilder(activity).withPayments(payMethodList, selectedPayment)
                    .withListener(new PaymentSelectDialogBuilder.OnSelectListener() {
                        @Override
                        public void onSelected(Payment payment) {
                            onPaymentSelected(payment);
                        }
                    }).build();
            dialog.showDialog();
            StatUtils.sendStatistic("submitorderpg.paytypebtn", "click");
        }
    }

    @Override
    public void refresh() {
        StringBuilder title = new StringBuilder();
        // 标题设置
        if (selectedPayment == null) {
            title.append("请选择支付方式");
        } else if (selectedPayment.getPrefix() != null) {
            title.append(selectedPayment.getPrefix()).append(SEPARATOR).append(selectedPayment.getPayName());
        } else {
            title.append(selectedPayment.getPayName());
        }
        titleText.setText(title.toString());

        // The extra icon appears only for the smart-pay type; any other type, or no selection,
        // hides it.
        if (selectedPayment != null && selectedPayment.getType() == PayHelp.SupportOnline.SmartPay.valueInt) {
            icon.setImageDrawable(getResources().getDrawable(OrderResources.Drawable2.confirm_smart_pay_type_icon));
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        // 底部提示
        hintText.setText(payHint);
        // The hint text is always set, but updateHint decides whether it is visible.
        updateHint();
        updateClickable();
    }

    /**
     * No methods, or a single method that is already selected, make the row inert with no arrow; a
     * single unselected method, or two or more, make it tappable with the arrow and press
     * feedback.
     */
    private void updateClickable() {
        // 不足两种支付方式时，只有唯一一种且尚未选中才可点击
        if (payMethodList.getCount() <= 1) {
            if (payMethodList.getCount() == 1 && selectedPayment == null) {
                arrowIcon.setVisibility(View.VISIBLE);
                container.setOnClickListener(this);
                container.setOnTouchListener(new AlphaOnTouchListener());
            } else {
                arrowIcon.setVisibility(View.GONE);
                container.setOnClickListener(null);
                container.setOnTouchListener(null);
            }
        } else {
            // 两个及两个以上的支付方式
            arrowIcon.setVisibility(View.VISIBLE);
            container.setOnClickListener(this);
            container.setOnTouchListener(new AlphaOnTouchListener());
        }
    }

    /**
     * The hint shows only when a payment is selected, PaymentUtils does not mark it restricted,
     * and the hint text is non-empty; it is then drawn in gray.
     */
    private void updateHint() {
        if (selectedPayment != null) {
            if (PaymentUtils.isRestricted(selectedPayment)) {
                hintText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(payHint)) {
                    int hintColor = Color.parseColor("#999999");
                    hintText.setTextColor(hintColor);
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                }
            }
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付方式改变后的回调接口
     */
    public interface TypeChangeListener {

        void onSelected(Payment payment);

    }

    public void setTypeChangeListener(TypeChangeListener listener) {
        typeChangeListener = listener;
    }

    /**
     * @return 选择的 payment
     */
    public Payment getSelectedPayment() {
        return selectedPayment;
    }

    /**
     * 清除已选择的 payment
     */
    public void clearSelection() {
        // Nothing is redrawn here; because selectedPayment is null, the next setWidgetModel picks
        // the default payment again.
        selectedPayment = null;
    }

    /**
     * 支付方式改变后的更新方法
     *
     * @param payment
     */
    public void onPaymentSelected(Payment payment) {
        // A pick of the same type as the current one is ignored, so neither refresh nor the
        // listener runs. The listener must be set before a different type is picked, and by the
        // time it is called the widget is already redrawn.
        if (selectedPayment == null || selectedPayment.getType() != payment.getType()) {
            selectedPayment = payment;
            refresh();
            typeChangeListener.onSelected(payment);
        }
    }
}
