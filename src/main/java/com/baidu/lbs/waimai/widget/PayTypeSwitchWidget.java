/*
 * Builds the pay-type section of an order confirmation. setData fills a container with optional
 * fanka and yue widgets, followed by one row per pay platform, and the widget then tracks which of
 * these is in use. setData, rebuildPayTypeViews, onPayTypeClick and setEnableLeftPay share the
 * switch and auto-selection flags, and the container's current children decide which of those
 * flags survive. Selection changes are sent as string codes through notifyPayType, where 10 or 200
 * marks yue or fanka, alone or added to a platform type. The need-pay amounts are stored so
 * callers can read them back.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class PayTypeSwitchWidget extends LinearLayout {

    /**
     * Both are created lazily by setData and reused across calls, so their switch state outlives
     * each data refresh. Being in the container, not merely being non-null, is what counts as
     * shown.
     */
    YuePayWidget yuePayWidget;
    FankaPayWidget fankaPayWidget;

    /**
     * Holds only the selectable rows from the last rebuildPayTypeViews. Disabled rows go into the
     * container but not into this list, so onPayTypeClick never checks or unchecks them.
     */
    List<PayTypeItemView> payTypeViews;

    private LinearLayout container;
    private TextView titleView;

    private ConfirmOrderTaskModel.Result confirmResult;

    /**
     * A switch flag means that widget's switch is on. An auto flag means it was picked instead of
     * a platform: this stops rebuildPayTypeViews from checking the server-selected row and makes
     * onPayTypeClick report 10 or 200. The flags are package-private, so other classes in this
     * package can set them.
     */
    boolean yueSwitchOn = false;
    boolean yueAutoSelected = false;
    boolean fankaSwitchOn = false;;
    boolean fankaAutoSelected = false;

    /**
     * These stay empty until setData sees a switch on. When neither switch is on, they keep
     * whatever an earlier call stored.
     */
    private String needLeftPayAmount = "";
    private String needOtherPayAmount = "";


    public PayTypeSwitchWidget(Context context) {
        super(context);
        initViews(context);
    }

    public PayTypeSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pay_type, this);
        container = (LinearLayout) findViewById(R.id.pay_type_container);
        payTypeViews = new ArrayList<PayTypeItemView>();
        titleView = (TextView) findViewById(R.id.pay_type_title);
    }

    /**
     * Each call clears the container and re-adds views in a fixed order: fanka widget, yue widget,
     * then the platform rows. With null data, pay info or platform list, the container is left
     * empty and no flag or amount changes.
     */
    public void setData(ConfirmOrderTaskModel.Result data) {
        confirmResult = data;
        container.removeAllViews();

        if ((confirmResult != null) && (confirmResult.getPayInfo() != null)
                && (confirmResult.getPayInfo().getPayPlatLists() != null)) {

            if (!TextUtils.isEmpty(confirmResult.getPayInfo().getOnline_pay_desc())) {
                titleView.setText("(" + confirmResult.getPayInfo().getOnline_pay_desc() + ")");
            }

            // 设置是否显示饭卡支付入口
            if ((confirmResult.getCard_pay_info() != null) &&
                    (0.0 < NumberParser.parseDouble(confirmResult.getCard_pay_info().getAmount()))) {
                // Automatic switch-on only happens when the widget is first created. On later
                // calls the existing widget just gets the state kept in fankaSwitchOn.
                if (fankaPayWidget == null) {
                    if ("1".equals(confirmResult.getCard_pay_info().getCard_left_open())) {
                        this.fankaSwitchOn = true;
                        // A platform already marked selected by the server wins: the switch stays
                        // on but is not auto-selected, and no 200 notice is sent.
                        if (!hasSelectedPayPlat()) {
                            this.fankaAutoSelected = true;
                            notifyPayType(true, "200");
                        }
                    }
                    fankaPayWidget = new FankaPayWidget(getContext());
                    fankaPayWidget.setOnSwitchListener(fankaSwitchListener);
                    fankaPayWidget.setSwitchState(fankaSwitchOn);
                } else {
                    fankaPayWidget.setSwitchState(fankaSwitchOn, false);
                }

                fankaPayWidget.setFanka(confirmResult.getCard_pay_info().getAmount());
                container.addView(fankaPayWidget);
            }

            // 设置是否显示零钱支付入口
            if ((confirmResult.getLeft_pay_info() != null) &&
                    (0.0 < NumberParser.parseDouble(confirmResult.getLeft_pay_info().getLeft_amount()))) {
                if (yuePayWidget == null) {
                    // Yue is only switched on automatically when fanka is not. So with both
                    // offered and opened, only fanka starts on.
                    if ("1".equals(confirmResult.getLeft_pay_info().getLeft_open()) && !this.fankaSwitchOn) {
                        this.yueSwitchOn = true;
                        if (!hasSelectedPayPlat()) {
                            this.yueAutoSelected = true;
                            notifyPayType(true, "10");
                        }
                    }
                    yuePayWidget = new YuePayWidget(getContext());
                    yuePayWidget.setOnSwitchListener(yueSwitchListener);
                    yuePayWidget.setSwitchState(yueSwitchOn);
                } else {
                    yuePayWidget.setSwitchState(yueSwitchOn, false);
                }

                yuePayWidget.setYueAmount(confirmResult.getLeft_pay_info().getLeft_amount());
                yuePayWidget.setYuePrompt(confirmResult.getLeft_pay_info().getLeft_pay_prompt());
                container.addView(yuePayWidget);
            }


            // Must run after the widgets are re-added. indexOfChild tells it whether each widget
            // is shown this time, and an absent widget has its switch and auto flags cleared
            // before the amount code below and rebuildPayTypeViews read them.
            setEnableLeftPay(true);

            // Fanka takes precedence over yue. A need_other_pay value that parses to zero or less
            // is stored as "0", while "3.5" is stored as "3.5". The card or left amount is stored
            // exactly as given.
            if (fankaSwitchOn) {
                String needOtherPay = confirmResult.getCard_pay_info().getNeed_other_pay_amount();
                String needCardLeft = confirmResult.getCard_pay_info().getNeed_card_pay_amount();
                if (0.0 < NumberParser.parseDouble(needOtherPay)) {
                    setNeedOtherPayAmount(needOtherPay);
                } else {// 差价为0，则不需要其他的支付方式支付剩余支付了
                    setNeedOtherPayAmount("0");
                }
                setNeedLeftPayAmount(needCardLeft);
            } else  if (yueSwitchOn) {
                String needOtherPay = confirmResult.getLeft_pay_info().getNeed_other_pay_amount();
                String needLeftPay = confirmResult.getLeft_pay_info().getNeed_left_pay_amount();
                if (0.0 < NumberParser.parseDouble(needOtherPay)) {
                    setNeedOtherPayAmount(needOtherPay);
                } else {// 差价为0，则不需要其他的支付方式支付剩余支付了
                    setNeedOtherPayAmount("0");
                }
                setNeedLeftPayAmount(needLeftPay);
            }

            rebuildPayTypeViews();
        }
    }

    // 确定在线支付订单是否存在有效的选中项
    private boolean hasSelectedPayPlat() {
        // Returns true when any platform is marked selected "1". Callers only reach this after
        // setData has confirmed the list is non-null.
        for (ConfirmOrderTaskModel.Result.PayInfo.PayPlatList payPlatList :
                confirmResult.getPayInfo().getPayPlatLists()) {
            if ("1".equals(payPlatList.getSelected())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends rows after the fanka and yue widgets. A platform with status "1" becomes a
     * selectable PayTypeItemView; any other status becomes a disabled row with its text and an
     * optional tip.
     */
    private void rebuildPayTypeViews() {
        List<ConfirmOrderTaskModel.Result.PayInfo.PayPlatList> payPlatLists =
                confirmResult.getPayInfo().getPayPlatLists();
        final String orderIsOnlinePay = confirmResult.getPayInfo().getIsSupportPay();

        payTypeViews.clear();
        for (ConfirmOrderTaskModel.Result.PayInfo.PayPlatList pay : payPlatLists) {
            String payType = pay.getType();
            // Unless the order supports online pay, only type "0" is shown. The loop stops at the
            // first other type, so every platform after it is skipped too.
            if (("1".equals(orderIsOnlinePay)) || (payType.equals("0"))) { // type为0的货到付款支付
                if ("1".equals(pay.getStatus())) {
                    PayTypeItemView itemView = new PayTypeItemView(getContext());
                    itemView.setPayPlat(pay);

                    // 配置默认的选中状态
                    // 在使用饭卡/零钱支付时，不使用服务器默认配置的支付方式
                    if (("1".equals(pay.getSelected()))) {
                        // After an auto-selection, the server's default is shown unchecked.
                        // Otherwise the default is checked and announced with its code: for
                        // example, type "1" with fanka on is sent as "201". A checked type "0"
                        // also greys out both left-pay widgets.
                        boolean unSwitch = this.yueAutoSelected || this.fankaAutoSelected;
                        if (!unSwitch) {
                            itemView.setPayChecked(true);
                            if ("0".equals(pay.getType())) {
                                setEnableLeftPay(false);
                            }
                            notifyPayType(true, toPayTypeCode(payType));
                        } else {
                            itemView.setPayChecked(false);
                        }
                    } else {
                        itemView.setPayChecked(false);
                    }
                    payTypeViews.add(itemView);
                    itemView.setOnPayTypeClickListener(new PayTypeClickListener(this));
                    container.addView(itemView);
                } else {
                    View disableView = LayoutInflater.from(getContext()).
                            inflate(R.layout.pay_type_item_disable_view, null);
                    ((TextView) disableView.findViewById(R.id.payinfo_text)).setText(pay.getText());
                    TextView tipsTextView =(TextView) disableView.findViewById(R.id.payinfo_baidupay_tip);
                    if (!TextUtils.isEmpty(pay.getDesc_new())) {
                        tipsTextView.setVisibility(View.VISIBLE);
                        tipsTextView.setText(pay.getDesc_new());
                    } else {
                        tipsTextView.setVisibility(View.GONE);
                    }
                    disableView.setEnabled(false);
                    container.addView(disableView);
                }
            } else {
                break;
            }
        }
    }

    // 点击某个支付方式：再次点击已选中项且饭卡/零钱足够全额支付时，取消该项改用饭卡/零钱
    void onPayTypeClick(String type) {
        // Auto flags are cleared first, so they end up set only when this click unchecks an
        // already checked row in favour of fanka or yue.
        this.yueAutoSelected = false;
        this.fankaAutoSelected = false;
        PayTypeItemView clickedView = null;
        if (payTypeViews != null && payTypeViews.size() > 0) {
            for (PayTypeItemView itemView : payTypeViews) {
                if (type.equals(itemView.getPayType())) {
                    boolean uncheck = false;
                    // A second click never unchecks type "0", and fanka is tried before yue.
                    // Example: row "1" is checked, fanka is on and all_card_left is "1", so the
                    // row is unchecked and "200" is sent. The same click on an unchecked row
                    // checks it and sends "201".
                    if (itemView.isPayChecked() && !"0".equals(itemView.getPayType())) {
                        if (fankaSwitchOn && isAllCardLeft()) {
                            this.fankaAutoSelected = true;
                        } else if (yueSwitchOn && isAllLeft()) {
                            this.yueAutoSelected = true;
                        }
                        uncheck = this.fankaAutoSelected || this.yueAutoSelected;
                    }
                    if (uncheck) {
                        itemView.setPayChecked(false);
                    } else {
                        itemView.setPayChecked(true);
                    }
                    clickedView = itemView;
                    continue;
                }
                // Every non-matching row is unchecked, so at most one row stays checked.
                itemView.setPayChecked(false);
            }
        }
        if (clickedView != null) {
            // A click on type "0" greys out the left-pay widgets, and a click on any other row
            // re-enables them.
            setEnableLeftPay(!"0".equals(clickedView.getPayType()));
        }
        // If no row matched the type, every row is now unchecked and "-1" is sent.
        notifyPayType(false, fankaAutoSelected ? "200"
                : yueAutoSelected ? "10"
                : clickedView != null ? toPayTypeCode(clickedView.getPayType()) : "-1");
    }

    /**
     * Type "0" is returned unchanged. Any other type gets 200 added when fanka is on, or else 10
     * when yue is on, so "3" becomes "203" or "13". A non-numeric type makes Integer.valueOf throw
     * NumberFormatException when a switch is on.
     */
    private String toPayTypeCode(String origin) {
        String type = origin;
        if (!"0".equals(origin)) {
            if ((fankaPayWidget != null) && fankaSwitchOn) {
                type = String.valueOf(Integer.valueOf(origin) + 200);
            } else if ((yuePayWidget != null) && yueSwitchOn) {
                type = String.valueOf(Integer.valueOf(origin) + 10);
            }
        }
        return type;
    }

    /**
     * True only when card pay info exists and its all_card_left flag is "1". onPayTypeClick
     * requires this before it lets fanka replace a checked row.
     */
    final boolean isAllCardLeft() {
        if (confirmResult.getCard_pay_info() == null) {
            return false;
        }
        return "1".equals(confirmResult.getCard_pay_info().getAll_card_left());
    }

    /**
     * Same check for yue, using left pay info and its all_left flag.
     */
    final boolean isAllLeft() {
        if (confirmResult.getLeft_pay_info() == null) {
            return false;
        }
        return "1".equals(confirmResult.getLeft_pay_info().getAll_left());
    }

    /**
     * Each of yue and fanka is handled on its own. A widget in the container gets the enable
     * state; one that is missing or never built has its switch and auto flags cleared, so later
     * code treats it as off.
     */
    private void setEnableLeftPay(boolean enable) {
        if ((yuePayWidget != null) && (-1 != container.indexOfChild(yuePayWidget))) {
            yuePayWidget.setEnableLeftPayView(enable);
        } else {
            this.yueAutoSelected = false;
            this.yueSwitchOn = false;
        }
        if ((fankaPayWidget != null) && (-1 != container.indexOfChild(fankaPayWidget))) {
            fankaPayWidget.setEnableLeftPayView(enable);
        } else {
            this.fankaAutoSelected = false;
            this.fankaSwitchOn = false;
        }
    }

    public final String getNeedOtherPayAmount() {
        return needOtherPayAmount;
    }

    public final String getNeedLeftPayAmount() {
        return needLeftPayAmount;
    }

    public void setNeedOtherPayAmount(String amount) {
        needOtherPayAmount = amount;
    }

    public void setNeedLeftPayAmount(String amount) {
        needLeftPayAmount = amount;
    }

    /**
     * Switch compoenent Listeners
     */
    private SlipButton.OnSwitchListener yueSwitchListener = new YueSwitchChangeListener(this);

    /**
     * Like the yue listener, this is built during field initialization with a reference to this
     * widget. setData hands it to the fanka widget when it first creates it.
     */
    private SlipButton.OnSwitchListener fankaSwitchListener = new FankaSwitchChangeListener(this);


    /**
     * Receives pay type changes
     */
    public interface PayTypeListener {
        /**
         * setData and rebuildPayTypeViews pass true, and onPayTypeClick passes false. type is a
         * toPayTypeCode result, or "10", "200" or "-1".
         */
        void onPayTypeChanged(boolean payOnline, String type);
    }

    private PayTypeListener payTypeListener;

    public void setPayTypeInterface(PayTypeListener listener) {
        this.payTypeListener = listener;
    }

    /**
     * Does nothing until setPayTypeInterface supplies a listener, so notices from a setData call
     * made before that are lost.
     */
    final void notifyPayType(boolean payOnline, String type) {
        if (payTypeListener != null) {
            payTypeListener.onPayTypeChanged(payOnline, type);
        }
    }

    /**
     * Codes 10 to 199 mean yue: 10 alone, or 11 for type 1 with yue.
     */
    public static boolean isYueCode(int code) {
        return (code >= 10) && (code < 200);
    }

    /**
     * Codes of 200 and up mean fanka, for example 203 for type 3 with fanka.
     */
    public static boolean isFankaCode(int code) {
        return code >= 200;
    }

    /**
     * True for any yue or fanka code; -1 and 0 give false.
     */
    public static boolean isPartialPayCode(int code) {
        return code >= 10;
    }

}
