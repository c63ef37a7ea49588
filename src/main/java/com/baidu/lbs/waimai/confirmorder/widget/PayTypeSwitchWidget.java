/*
 * Builds the payment section of the order confirmation screen and reports the chosen combined
 * payment code to a PayTypeInterface callback. The section holds a list of payment platforms plus
 * optional card (fanka) and balance (yue) toggles. initWidgetData reads the shared model from
 * ConfirmOrderHolder, sets up the card toggle, then the balance toggle, then builds one view per
 * platform entry. Later item clicks and toggle switches update the same auto-apply and enabled
 * flags and notify again. The code sent is the platform type plus 200 when card is on, or plus 10
 * when balance is on; a bare "200" or "10" means card or balance pays the whole order.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PayInfo;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmPayTypeModel;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.widget.FankaPayWidget;
import com.baidu.lbs.waimai.widget.PayTypeItemView;
import com.baidu.lbs.waimai.widget.SlipButton;
import com.baidu.lbs.waimai.widget.YuePayWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式切换器
 * 描述：内部包括常规的支付方式编辑器，以及一个余额支付编辑器。为了统一交互体验，这里统一处理。
 * 另包括商家满返优惠编辑器（饭卡支付）
 */
public class PayTypeSwitchWidget extends LinearLayout {

    /**
     * Holds the platform rows; rebuilt from scratch on every initWidgetData and re-filled in list
     * order on each item click.
     */
    private LinearLayout payTypeContainer;
    /**
     * Holds the card and balance widgets; setEnableAllPayViews always re-adds them card first,
     * balance second.
     */
    private LinearLayout leftCardContainer;

    /**
     * Only the selectable (status "1") rows, in server order; disabled placeholder rows are added
     * to the container but not kept here.
     */
    private List<PayTypeItemView> payTypeItems;
    private YuePayWidget yuePayWidget;
    /**
     * True when the balance toggle is on; read by toCombinedPayType to add 10 to the platform
     * code.
     */
    private boolean yuePayEnabled = false;
    private boolean yueAutoApplied = false;    // 是否因余额可全额支付而自动使用余额

    //饭卡支付
    private FankaPayWidget fankaPayWidget;
    /**
     * True when the card toggle is on; it takes precedence over balance in toCombinedPayType and
     * updateOtherPayAmount.
     */
    private boolean fankaPayEnabled = false;
    private boolean fankaAutoApplied = false;
    /**
     * Set from updateOtherPayAmount to the amount the card or balance covers.
     */
    private String needLeftPayAmount = "";

    private ConfirmPayTypeModel payTypeModel;
    private PayTypeInterface payTypeInterface;

    public interface PayTypeInterface {
        public void setChangePayPlat(boolean isAutoApply, String payPlat);
    }

    public PayTypeSwitchWidget(Context context) {
        super(context);
        initViews(context);
    }

    public PayTypeSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.pay_type, this);
        payTypeContainer = (LinearLayout) findViewById(R.id.pay_type_container);
        leftCardContainer = (LinearLayout) findViewById(R.id.left_card_container);
        payTypeItems = new ArrayList<PayTypeItemView>();
    }

    /**
     * The callback is stored before the init steps run, so the auto-apply notifications sent
     * during initFankaPay and initYuePay reach it. If the model or its platform lists are null,
     * both containers are left empty and nothing is notified.
     */
    public void initWidgetData(PayTypeInterface payTypeInterface){
        payTypeModel = ConfirmOrderHolder.payTypeModel;
        this.payTypeInterface = payTypeInterface;
        payTypeContainer.removeAllViews();
        leftCardContainer.removeAllViews();
        if (payTypeModel != null && payTypeModel.getPayInfo() != null && payTypeModel.getPayInfo().getPayPlatLists() != null) {
            // Card must be set up before balance, because balance only defaults to on when
            // fankaPayEnabled is still false.
            initFankaPay() ;
            initYuePay();
            if (!payTypeModel.allowToShowLeftPay() && !payTypeModel.allowToShowCardPay()) {
                findViewById(R.id.split_line).setVisibility(GONE); //饭卡和余额都不显示，隐藏掉分割条
            } else {
                findViewById(R.id.split_line).setVisibility(VISIBLE);
            }

            updateOtherPayAmount();
            // Besides enabling the widgets, this clears the flags of any widget that was not added
            // to leftCardContainer, so a stale flag from an earlier load cannot leak into the
            // codes.
            setEnableAllPayViews(true);
            buildPayTypeList();
        }

    }

    private void initFankaPay(){
        if (payTypeModel.allowToShowCardPay()) {
            // The widget is created once and reused on reloads. Only the first creation takes its
            // default state from the model; later loads keep the user's current fankaPayEnabled.
            if (fankaPayWidget == null) {
                // 默认饭卡有效
                if (payTypeModel.isCurCardPayStatus()) {
                    fankaPayEnabled = true;
                    // Auto-apply only when the server pre-selected no platform; the true argument
                    // marks the notification as automatic rather than user-driven.
                    if (!hasSelectedPayPlat()) {
                        fankaAutoApplied = true;
                        notifyPayPlatChanged(true, "200");  // 通知饭卡自动更新
                    }
                }
                fankaPayWidget = new FankaPayWidget(getContext());
                fankaPayWidget.setOnSwitchListener(fankaSwitchListener);
                fankaPayWidget.setSwitchState(fankaPayEnabled);
            } else {
                fankaPayWidget.setSwitchState(fankaPayEnabled, false);
            }
            fankaPayWidget.setFanka(payTypeModel.getFankaAmount());
            leftCardContainer.addView(fankaPayWidget);
            StatEventLogger.log("submitorderpg.paytypepg.cardbtn offline", "show");
        }
    }

    /**
     * 初始化余额支付组件
     */
    private void initYuePay() {
        if (payTypeModel.allowToShowLeftPay()) {
            if (yuePayWidget == null) {
                // 默认余额有效
                if (payTypeModel.isCurLeftPayStatus() && !fankaPayEnabled) {
                    yuePayEnabled = true;
                    if (!hasSelectedPayPlat()) {
                        yueAutoApplied = true;
                        notifyPayPlatChanged(true, "10");  // 通知余额自动更新
                    }
                }
                yuePayWidget = new YuePayWidget(getContext());
                yuePayWidget.setOnSwitchListener(yueSwitchListener);
                yuePayWidget.setSwitchState(yuePayEnabled);
            } else {
                yuePayWidget.setSwitchState(yuePayEnabled, false);
            }
            // Amount and prompt are refreshed on every load, even when the widget is reused.
            yuePayWidget.setYueAmount(payTypeModel.getLeftPayAmount());
            yuePayWidget.setYuePrompt(payTypeModel.getLeftPayPrompt());
            leftCardContainer.addView(yuePayWidget);
            if(payTypeModel.allowToShowCardPay()){
                yuePayWidget.setSplitLineVisibility(true);    //如果既有余额又有饭卡，则显示余额的分割线
            }else {
                yuePayWidget.setSplitLineVisibility(false);    //如果只有余额，则隐藏余额的分割线
            }
            StatEventLogger.log("submitorderpg.paytypepg.remainbtn offline", "show");
        }
    }

    /**
     * 更新剩余支付金额，这些金额将作为其它支付方式的支付金额
     */
    private void updateOtherPayAmount() {
        // Card wins when both flags are set. Any non-positive or unparsable remainder is stored as
        // "0"; for example, a remainder of "-2.5" gives a current other-pay amount of "0".
        if(fankaPayEnabled){        //饭卡
            String needOtherExceptCardPayAmount = payTypeModel.getNeedOtherExceptCardPayAmount();
            String needCardpayAmount = payTypeModel.getNeedCardpayAmount();
            if (0.0 < NumberUtils.parseDouble(needOtherExceptCardPayAmount)) {
                payTypeModel.setCurNeedOtherPayAmount(needOtherExceptCardPayAmount);
            } else {
                payTypeModel.setCurNeedOtherPayAmount("0");
            }
            setNeedLeftPayAmount(needCardpayAmount);
        }else if (yuePayEnabled) {  //余额
            String needOtherExceptLeftayAmount = payTypeModel.getNeedOtherExceptLeftayAmount();
            String leftPayAmount = payTypeModel.getLeftPayAmount();
            if (0.0 < NumberUtils.parseDouble(needOtherExceptLeftayAmount)) {
                payTypeModel.setCurNeedOtherPayAmount(needOtherExceptLeftayAmount);
            } else {
                payTypeModel.setCurNeedOtherPayAmount("0");
            }
            setNeedLeftPayAmount(leftPayAmount);
        }
    }

    /**
     * Any entry with selected "1" counts, whether or not its status makes it selectable.
     */
    private boolean hasSelectedPayPlat() {
        for (PayInfo.PayPlatList item : payTypeModel.getPayPlatList()) {
            if ("1".equals(item.getSelected())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The counter i advances for disabled rows too, so only the very first entry in the list hides
     * its split line.
     */
    private void buildPayTypeList() {
        List<PayInfo.PayPlatList> payPlatLists = payTypeModel.getPayPlatList();
        String isSupportPay = payTypeModel.getPayInfo().getIsSupportPay();
        payTypeItems.clear();
        int i = 0;
        for (PayInfo.PayPlatList item : payPlatLists) {
            String type = item.getType();
            // 如果不支持在线支付，遇到货到付款以外的支付方式即停止添加
            if (!"1".equals(isSupportPay) && !type.equals("0")) {
                break;
            }
            if ("1".equals(item.getStatus())) {
                PayTypeItemView payTypeItemView = new PayTypeItemView(getContext());
                payTypeItemView.initData(item);
                if (i == 0) {
                    payTypeItemView.setSplitLineVisibility(false);
                } else {
                    payTypeItemView.setSplitLineVisibility(true);
                }
                // A server pre-selection is ignored while card or balance is auto-applied for the
                // full amount, leaving no row checked.
                if ("1".equals(item.getSelected()) && !isGroupPayActive()) {
                    // 如果落单前已经选中该支付方式，且余额或饭卡未自动全额支付，则默认选中
                    payTypeItemView.checkPayType(true);
                    if ("0".equals(item.getType())) { // 如果选中货到付款
                        // A pre-selected "0" row disables the card and balance widgets, matching
                        // what a click on "0" does in onPayTypeSelected.
                        setEnableAllPayViews(false);
                    }
                    notifyPayPlatChanged(true, toCombinedPayType(type));   // 通知选中的支付类型
                } else {
                    payTypeItemView.checkPayType(false);
                }
                payTypeItemView.setOnPayTypeClickListener(new PayTypeItemView.OnPayTypeClickListener() {
                    @Override
                    public void onPayTypeClick(String payType) {
                        onPayTypeSelected(payType);
                        switch (payType) {
                            case "0":
                                StatEventLogger.log("submitorderpg.paytypepg.cashbtn", "click");
                                break;
                            case "1":
                                StatEventLogger.log("submitorderpg.paytypepg.bdwalletbtn", "click");
                                break;
                            case "2":
                                StatEventLogger.log("submitorderpg.paytypepg.wxbtn", "click");
                                break;
                        }
                    }
                });
                // The tag holds the pay type string, so the row can be found by type.
                payTypeItemView.setTag(payTypeItemView.getPayType());
                payTypeItems.add(payTypeItemView);
                payTypeContainer.addView(payTypeItemView);
                switch (item.getType()) {
                    case "0":
                        StatEventLogger.log("submitorderpg.paytypepg.cashbtn offline", "show");
                        break;
                    case "1":
                        StatEventLogger.log("submitorderpg.paytypepg.bdwalletbtn offline", "show");
                        break;
                    case "2":
                        StatEventLogger.log("submitorderpg.paytypepg.wxbtn offline", "show");
                        break;
                }
            } else {
                // Entries with any status other than "1" get a non-interactive row showing the
                // entry text and, when present, its desc_new hint.
                View noPayPlatView = LayoutInflater.from(getContext()).inflate(R.layout.pay_type_item_disable_view, null);
                ((TextView) noPayPlatView.findViewById(R.id.payinfo_text)).setText(item.getText());
                TextView disableTextView = (TextView) noPayPlatView.findViewById(R.id.payinfo_baidupay_tip);
                if (!TextUtils.isEmpty(item.getDesc_new())) {
                    disableTextView.setVisibility(VISIBLE);
                    disableTextView.setText(item.getDesc_new());
                } else {
                    disableTextView.setVisibility(GONE);
                }
                noPayPlatView.setEnabled(false);
                payTypeContainer.addView(noPayPlatView);
            }
            i++;
        }
    }

    /**
     * 点击支付方式时，选中其中一种支付类型
     */
    private void onPayTypeSelected(String payType) {
        // Clicks start from a clean state; isRemainPayApplied below may set one of these flags
        // again.
        yueAutoApplied = fankaAutoApplied = false;
        PayTypeItemView payTypeItemView = null;
        if (payType.equals("0")) {  //现金支付需要将余额切换到无效状态
            setEnableAllPayViews(false);
        } else {   // 其它支付类型需要判断和更新余额切换的状态为有效状态。
            setEnableAllPayViews(true);
        }
        // Rows are detached and re-added in the same order so their checked state is redrawn;
        // disabled placeholder rows are not re-added.
        payTypeContainer.removeAllViews();
        if (payTypeItems != null && payTypeItems.size() > 0) {
            for (PayTypeItemView item : payTypeItems) {
                if (payType.equals(item.getPayType())) {
                    // Tapping a row that is already checked while card or balance covers the whole
                    // order unchecks it. Example: balance on, all_left "1", user taps the checked
                    // type "2" row, so it unchecks, yueAutoApplied becomes true and "10" is sent.
                    // Tapping an unchecked "2" row checks it and sends "12".
                    if (isRemainPayApplied(item)) {
                        item.checkPayType(false);
                    } else {
                        item.checkPayType(true);
                    }
                    payTypeItemView = item;
                } else {
                    item.checkPayType(false);
                }
                payTypeContainer.addView(item);
            }
        }
        // "-1" is sent only when no stored row matches the clicked type.
        String combinedPayType = "-1";
        if (fankaAutoApplied) {
            combinedPayType = "200";
        } else if (yueAutoApplied) {
            combinedPayType = "10";
        } else if (payTypeItemView != null) {
            combinedPayType = toCombinedPayType(payTypeItemView.getPayType());
        }

        notifyPayPlatChanged(false, combinedPayType);
    }

    /**
     * 将选中的支付类型转成合并支付类型
     */
    private String toCombinedPayType(String payType) {
        // Cash ("0") is never combined. Example: type "1" with card on gives 1 + 200 = "201"; with
        // balance on it gives 1 + 10 = "11"; with neither it stays "1". A non-numeric type here
        // would make Integer.valueOf throw.
        if (!"0".equals(payType)) {
            //饭卡支付
            if((fankaPayWidget != null) && fankaPayEnabled){
                int curPayType = Integer.valueOf(payType).intValue() + 200;
                payType = String.valueOf(curPayType);
                //余额
            }else if ((yuePayWidget != null) && yuePayEnabled) {   // 自动将余额与所选支付类型合并
                int curPayType = Integer.valueOf(payType).intValue() + 10;
                payType = String.valueOf(curPayType);
            }
        }
        return payType;
    }

    /**
     * 是否可用饭卡全额来支付
     */
    private boolean isAllCardLeft(){
        // A missing card info object counts as not covering the full amount.
        return payTypeModel.getCardPayInfo() == null ? false : "1".equals(payTypeModel.getCardPayInfo().getAll_card_left());
    }

    /**
     * 是否可用余额全额来支付
     */
    private boolean isAllLeftPay() {
        return payTypeModel.getLeftPayInfo() == null ? false : "1".equals(payTypeModel.getLeftPayInfo().getAll_left());
    }

    /**
     * 余额切换是否需要参与到当前订单的支付中
     */
    private boolean isRemainPayApplied(PayTypeItemView item) {
        // Checks the row's state before this click. Unchecked rows and cash never trigger
        // auto-apply. As a side effect it sets fankaAutoApplied or yueAutoApplied, checking card
        // before balance, and only when that toggle is on and covers everything.
        if (!item.isPayTypeCheck() || "0".equals(item.getPayType())) {
            return false;
        }
        if(fankaPayEnabled && isAllCardLeft()){
            fankaAutoApplied = true;
        } else if (yuePayEnabled && isAllLeftPay()) {
            yueAutoApplied = true;
        }
        return (fankaAutoApplied || yueAutoApplied);
    }

    /**
     * 余额或饭卡是否已自动全额参与当前订单支付
     */
    private boolean isGroupPayActive() {
        return yueAutoApplied || fankaAutoApplied;
    }

    /**
     * 设置其它分组支付条目的可选项是否可用
     */
    private void setEnableAllPayViews(boolean enabled) {
        // Being in leftCardContainer is the test for whether the option was allowed to show on the
        // current load. If the widget is absent, its flags are cleared so toCombinedPayType and
        // the switch logic ignore it.
        if(yuePayWidget != null && -1 != leftCardContainer.indexOfChild(yuePayWidget)){    //先判断yuePayWidget存在
            yuePayWidget.setEnableLeftPayView(enabled);
        }else {
            yueAutoApplied = false;
            yuePayEnabled = false;
        }
        if(fankaPayWidget != null && -1 != leftCardContainer.indexOfChild(fankaPayWidget)){    //先判断fankaPayWidget存在
            fankaPayWidget.setEnableLeftPayView(enabled);
        }else {
            fankaAutoApplied= false;
            fankaPayEnabled = false;
        }
        // This rebuilds the container with card first and balance second, re-adding every widget
        // created so far whose option is still allowed.
        leftCardContainer.removeAllViews();
        if(fankaPayWidget != null && payTypeModel.allowToShowCardPay()){
            leftCardContainer.addView(fankaPayWidget);
        }
        if(null != yuePayWidget && payTypeModel.allowToShowLeftPay()){
            leftCardContainer.addView(yuePayWidget);
        }
    }

    /**
     * 监听余额有效状态切换，并通知支付类型发生变化
     */
    SlipButton.OnSwitchListener yueSwitchListener = new SlipButton.OnSwitchListener() {
        @Override
        public void onSwitchChanged(boolean currentOn) {
            yuePayEnabled = currentOn;
            if (yuePayEnabled && fankaPayEnabled) {
                fankaPayEnabled = false;
                fankaAutoApplied = false;
                fankaPayWidget.setSwitchState(false, false);
            }
            PayTypeItemView curPayItem = null;
            if (payTypeItems != null && payTypeItems.size() > 0) {
                for (PayTypeItemView item : payTypeItems) {
                    if (true == item.isPayTypeCheck()) {
                        curPayItem = item;
                        break;
                    }
                }
                // With no checked row, full balance coverage sends a bare "10" and returns early,
                // skipping the click log. Otherwise the first selectable row is checked, and the
                // code is recomputed with whatever toggle is now on.
                if (curPayItem == null) {
                    // 当前没有合法的支付条目选中状态
                    if (isAllLeftPay() && yuePayEnabled) {
                        yueAutoApplied = true;
                        notifyPayPlatChanged(false, "10");   // 如果此时用余额完全支付，则自动选中余额
                        return;
                    }
                    curPayItem = payTypeItems.get(0);   // 否则默认选中0索引位置的条目
                    curPayItem.checkPayType(true);
                    yueAutoApplied = false;
                }
            }
            if (curPayItem != null) {
                // 通知支付方式发生变化，从而触发更新UI
                notifyPayPlatChanged(false, toCombinedPayType(curPayItem.getPayType()));
            }
            StatEventLogger.log("submitorderpg.paytypepg.remainbtn", "click");
        }
    };

    /**
     * 监听饭卡支付有效状态切换，并通知支付类型发生变化
     */
    SlipButton.OnSwitchListener fankaSwitchListener = new SlipButton.OnSwitchListener() {
        @Override
        public void onSwitchChanged(boolean currentOn) {
            fankaPayEnabled = currentOn;
            if (yuePayEnabled && fankaPayEnabled) {
                yuePayEnabled = false;
                yueAutoApplied = false;
                yuePayWidget.setSwitchState(false, false);
            }
            PayTypeItemView curPayItem = null;
            if (payTypeItems != null && payTypeItems.size() > 0) {
                for (PayTypeItemView item : payTypeItems) {
                    if (true == item.isPayTypeCheck()) {
                        curPayItem = item;
                        break;
                    }
                }
                if (curPayItem == null) {
                    // 当前没有合法的支付条目选中状态
                    if(isAllCardLeft() && fankaPayEnabled){
                        fankaAutoApplied = true;
                        notifyPayPlatChanged(false, "200");   // 如果此时用饭卡完全支付，则自动选中饭卡
                        return;
                    }
                    curPayItem = payTypeItems.get(0);   // 否则默认选中0索引位置的条目
                    curPayItem.checkPayType(true);
                    fankaAutoApplied = false;
                }
            }
            if (curPayItem != null) {
                // 通知支付方式发生变化，从而触发更新UI
                notifyPayPlatChanged(false, toCombinedPayType(curPayItem.getPayType()));
            }
            StatEventLogger.log("submitorderpg.paytypepg.cardbtn", "click");
        }
    };

    /**
     * Only stores the value; nothing else in this class reads it back.
     */
    public void setNeedLeftPayAmount(String leftPayAmount) {
        needLeftPayAmount = leftPayAmount;
    }

    public void setPayTypeInterface(PayTypeInterface payTypeInterface) {
        this.payTypeInterface = payTypeInterface;
    }

    /**
     * With no callback set, changes are dropped silently.
     */
    private void notifyPayPlatChanged(boolean isAutoApply, String combinedPayType) {
        if (payTypeInterface != null) {
            payTypeInterface.setChangePayPlat(isAutoApply, combinedPayType);
        }
    }

    /**
     * Ranges follow the offsets in toCombinedPayType: 10 to 199 is balance, for example 10 or 12.
     * A value of 200 or more counts as card, for example 201.
     */
    public static boolean isYueGroupPay(int payType) {
        return payType >= 10 && payType < 200;
    }

    /**
     * 是否为饭卡组合支付
     */
    public static boolean isFankaGroupPay(int payType){
        return payType >= 200;
    }

    /**
     * True for both kinds of combined code; plain platform codes 0 to 9 and "-1" return false.
     */
    public static boolean isGroupPay(int payType) {
        return payType >= 10;
    }

}
