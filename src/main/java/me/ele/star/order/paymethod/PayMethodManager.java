/*
 * Turns the order's balance models and online pay list into a PaymentList and picks the payment to
 * use. The constructor derives one availability flag per balance, reads the total amount and then
 * builds the list, so totalAmount is set before buildPaymentList reads it. copy() asks
 * findDefaultPayment for a candidate, stores it in selectedPayment and then returns it, wraps it
 * in a balance payment or rejects it. combine() rebuilds a chosen payment with the current amount.
 */
package me.ele.star.order.paymethod;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.order.model.OnlinePayModel;
import me.ele.star.waimaihostutils.pay.PayHelp;

/**
 * 前置条件
 * 1. <tt>onlinePayList</tt>是必须的，不能为null
 */
public class PayMethodManager implements PaymentOption {
    public static final int NO_PAY_CODE = -1;

    public static final int OFFLINE_PAY_CODE = PayHelp.SupportOnline.OffLinePay.valueInt;

    public static final int SMART_PAY_CODE = PayHelp.SupportOnline.SmartPay.valueInt;

    public static final int WAIMAI_PAY_CODE = PayHelp.SupportOnline.WaimaiPay.valueInt;

    public static final int ALI_PAY_CODE = PayHelp.SupportOnline.AliPay.valueInt;

    public static final int WX_PAY_CODE = PayHelp.SupportOnline.WxPay.valueInt;
    //饭咖支付
    public static final int WAIMAI_FANKA_CODE = PayHelp.SupportOnline.WaimaiFanka.valueInt;

    public static final int WAIMAI_LEFT_CODE = PayHelp.SupportOnline.WaimaiLeft.valueInt;

    public static final int ZIHEXIN_PAY_CODE = PayHelp.SupportOnline.ZiHeXinPay.valueInt;

    public PaymentList paymentList = null;

    public Payment selectedPayment = null;

    public String totalAmount;

    public AdvancePayModel cardModel;

    public AdvancePayModel remainModel;

    public AdvancePayModel ziHeXinModel;

    public boolean cardAvailable;

    public boolean remainAvailable;

    public boolean ziHeXinAvailable;

    public OnlinePayModel onlinePayModel;

    /**
     * onlinePayModel is dereferenced at once, so it must be non-null; a balance counts as
     * available only when its model exists, is selected and reports isAvailable.
     */
    public PayMethodManager(AdvancePayModel cardModel, AdvancePayModel remainModel, AdvancePayModel ziHeXinModel, OnlinePayModel onlinePayModel) {
        this.cardModel = cardModel;
        this.remainModel = remainModel;
        this.ziHeXinModel = ziHeXinModel;
        this.cardAvailable = this.cardModel != null && cardModel.is_selected() && cardModel.isAvailable();
        this.remainAvailable = this.remainModel != null && remainModel.is_selected() && remainModel.isAvailable();
        this.ziHeXinAvailable = this.ziHeXinModel != null && ziHeXinModel.is_selected() && ziHeXinModel.isAvailable();
        this.onlinePayModel = onlinePayModel;
        this.totalAmount =  onlinePayModel.getTotalAmount();
        paymentList = buildPaymentList();
    }

    /**
     * Same as the four-argument form but without ZiHeXin: ziHeXinModel stays null and
     * ziHeXinAvailable false, so copy() never picks the ZiHeXin balance.
     */
    public PayMethodManager(AdvancePayModel cardModel, AdvancePayModel remainModel, OnlinePayModel onlinePayModel) {
        this.cardModel = cardModel;
        this.remainModel = remainModel;
        this.cardAvailable = this.cardModel != null && cardModel.is_selected() && cardModel.isAvailable();
        this.remainAvailable = this.remainModel != null && remainModel.is_selected() && remainModel.isAvailable();
        this.onlinePayModel = onlinePayModel;
        this.totalAmount =  onlinePayModel.getTotalAmount();
        paymentList = buildPaymentList();
    }

    /**
     * @return NULL if no valid payment is found
     * @throws Payment.InvalidPayment
     */
    @Override
    public Payment copy() throws Payment.InvalidPayment {
        // selectedPayment is overwritten on every call, so it reflects the latest default rather
        // than an earlier choice.
        selectedPayment = findDefaultPayment();
        // 1. first consider of OfflinePayment
        if (selectedPayment instanceof OfflinePayment) {
            return selectedPayment;
        }

        // Selected cash or smart items are returned as they are. Otherwise selectedPayment is a
        // selected OnlinePayment or null (findDefaultPayment gives null when nothing is selected
        // and a balance is available), and it becomes the parent of the balance wrapper; remain is
        // tried before card, and card before ZiHeXin.
        if (selectedPayment instanceof OnlinePayMethod) {
            return selectedPayment;
        }

        // 2. and then consider the balance payments
        if (isRemainAvailable() && remainModel.isAvailable())
            return new AdvancePayment(remainModel, (OnlinePayment) selectedPayment);
        if (isCardAvailable()  && cardModel.isAvailable())
            return new CardPayment(cardModel, (OnlinePayment) selectedPayment);
        if (isZiHeXinAvailable()  && ziHeXinModel.isAvailable())
            return new AdvancePayment2(ziHeXinModel, (OnlinePayment) selectedPayment);

        // 3. then consider the third party payments
        if (isThirdPartyPayment())
            return selectedPayment;

        // 4. all are not available
        if (selectedPayment != null)
            throw new Payment.InvalidPayment("No payment is found!");
        // A non-null selection whose code is not Ali, Wx or Waimai pay throws above; reaching here
        // means nothing was selected, no balance applied and no enabled Ali or Wx item was found.
        return null;
    }

    /**
     * Payment集合成员组合，并更新金额
     *
     * @return 组合后的支付方式，不支持的类型返回null
     */
    @Override
    public Payment combine(@NonNull Payment payment) {

        // Balance types are tested before the plain online types; each balance is rebuilt from
        // this manager's own model, keeping only the parent of the passed payment, whose title is
        // refreshed with totalAmount.
        if (payment instanceof CardPayment) {
            OnlinePayment onlinePayment = ((CardPayment) payment).getParent();
            if (onlinePayment != null) {
                onlinePayment.setTitle(totalAmount);
            }
            return new CardPayment(cardModel, onlinePayment);
        }

        if (payment instanceof AdvancePayment) {
            OnlinePayment onlinePayment = ((AdvancePayment) payment).getParent();
            if (onlinePayment != null) {
                onlinePayment.setTitle(totalAmount);
            }
            return new AdvancePayment(remainModel, onlinePayment);
        }

        if (payment instanceof AdvancePayment2) {
            OnlinePayment onlinePayment = ((AdvancePayment2) payment).getParent();
            if (onlinePayment != null) {
                onlinePayment.setTitle(totalAmount);
            }
            return new AdvancePayment2(ziHeXinModel, onlinePayment);
        }

        // Plain online, cash and smart payments are updated in place and the same object is
        // returned; smart pay takes the amount through setAmount instead of setTitle.
        if (payment instanceof OnlinePayment) {
            ((OnlinePayment) payment).setTitle(totalAmount);
            return payment;
        }

        if (payment instanceof OfflinePayment) {
            ((OfflinePayment) payment).setTitle(totalAmount);
            return payment;
        }

        if (payment instanceof OnlinePayMethod) {
            ((OnlinePayMethod) payment).setAmount(totalAmount);
            return payment;
        }

        // Any other Payment type is not combined.
        return null;
    }

    /**
     * 获取结构化组合支付类集合
     */
    @Override
    public PaymentList getPaymentGroup() {
        return paymentList;
    }

    @NonNull
    private PaymentList buildPaymentList() {

        // The balance wrappers start with a null parent; each is added only when its amount is
        // positive, in the order card, remain, ZiHeXin, ahead of all online items.
        PaymentList paymentList = new PaymentList();
        AdvancePayment remainPayment = new AdvancePayment(remainModel, null);
        CardPayment cardPayment = new CardPayment(cardModel, null);
        AdvancePayment2 ziHeXinPayment = new AdvancePayment2(ziHeXinModel, null);

        // 三个余额支付同时可用时
        if(cardPayment.hasPositiveAmount() && remainPayment.hasPositiveAmount() && ziHeXinPayment.hasPositiveAmount()) {
            // Preselection happens only when all three balances are positive; with two or fewer,
            // each wrapper keeps the selection it had at construction.
            cardPayment.setSelected(true);
            remainPayment.setSelected(true);
            ziHeXinPayment.setSelected(true);
        }

        if (cardPayment.hasPositiveAmount())
            paymentList.addPayment(cardPayment);
        if (remainPayment.hasPositiveAmount())
            paymentList.addPayment(remainPayment);
        if (ziHeXinPayment.hasPositiveAmount())
            paymentList.addPayment(ziHeXinPayment);

        // Each online item maps by exact code: offline to OfflinePayment, smart to OnlinePayMethod
        // and any other code to OnlinePayment, keeping list order.
        for (OnlinePayModel.OnlinePayItemModel payItem : onlinePayModel.getOnlinePayList()) {
            int payCode = payItem.getPayCode();
            if (payCode == OFFLINE_PAY_CODE) {
                paymentList.addPayment(new OfflinePayment(payItem, totalAmount));
            } else if (payCode == SMART_PAY_CODE) {
                paymentList.addPayment(new OnlinePayMethod(payItem, totalAmount));
            } else {
                paymentList.addPayment(new OnlinePayment(payItem, totalAmount));
            }
        }

        // Fold lists are set only when the model has them, so the PaymentList fold fields stay
        // null otherwise; there is no smart branch here, so a smart code becomes an OnlinePayment.
        if (onlinePayModel.getFoldOnlinePayList() != null) {
            List<Payment> payItems = new ArrayList<>();
            for (OnlinePayModel.OnlinePayItemModel foldPayItem : onlinePayModel.getFoldOnlinePayList()) {
                if (foldPayItem.getPayCode() == OFFLINE_PAY_CODE) {
                    payItems.add(new OfflinePayment(foldPayItem, totalAmount));
                } else {
                    payItems.add(new OnlinePayment(foldPayItem, totalAmount));
                }
            }
            paymentList.setFoldOnlinePayments(payItems);
        }

        if (onlinePayModel.getFoldBalancePayList() != null) {
            List<Payment> payItems = new ArrayList<>();
            for (AdvancePayModel foldBalancePay : onlinePayModel.getFoldBalancePayList()) {
                int payCode = foldBalancePay.getPayCode();

                // Folded balances map by exact code; a code matching none of the three is skipped,
                // so the folded list can be shorter than the model's.
                if (payCode == ZIHEXIN_PAY_CODE) {
                    payItems.add(new AdvancePayment2(foldBalancePay, null));
                    continue;
                }
                if (payCode == WAIMAI_FANKA_CODE){
                    payItems.add(new CardPayment(foldBalancePay, null));
                    continue;
                }
                if (payCode == WAIMAI_LEFT_CODE) {
                    payItems.add(new AdvancePayment(foldBalancePay, null));
                    continue;
                }
            }
            paymentList.setFoldBalancePayments(payItems);
        }

        return paymentList;
    }

    /**
     * @return true - 支付宝、微信等
     */
    private boolean isThirdPartyPayment() {
        if (selectedPayment == null)
            return false;
        int paycode = selectedPayment.getPayCode();
        // Unlike isAliOrWxCode, Waimai pay counts here as well.
        if (paycode == ALI_PAY_CODE || paycode == WX_PAY_CODE || paycode == WAIMAI_PAY_CODE)
            return true;
        return false;
    }

    /**
     * 按照优先级（从高到低）返回一个有效的支付方式:
     * 1. OnlinePayment | SmartPayment | OfflinePayment 如果有被选中的一个，就使用它
     * 2. AdvancePayment(残) | CardPayment(卡) 有可用的余额支付时返回null
     * 3. OnlinePayment 微信或支付宝中第一个可用的
     */
    private Payment findDefaultPayment() {

        List<OnlinePayModel.OnlinePayItemModel> items = onlinePayModel.getOnlinePayList();

        // 1
        for (OnlinePayModel.OnlinePayItemModel item : items) {
            // The first item in list order with selected == 1 wins, even if its status is 0.
            if (isItemSelected(item)) {
                int payCode = item.getPayCode();
                return (OFFLINE_PAY_CODE == payCode) ? new OfflinePayment(item, totalAmount)
                        : (SMART_PAY_CODE == payCode) ? new OnlinePayMethod(item, totalAmount)
                        : new OnlinePayment(item, totalAmount);
            }
        }

        // With no selected item, any available balance suppresses the fallback, so copy() wraps
        // that balance with a null parent.
        if (isRemainAvailable() || isCardAvailable() || isZiHeXinAvailable()) {
            return null;
        }

        // others
        for (OnlinePayModel.OnlinePayItemModel item : items) {
            // Fallback: the first Ali or Wx item with nonzero status; Waimai pay and other codes
            // are never picked here.
            if (isAliOrWxCode(item.getPayCode()) && isItemEnabled(item)) {
                return new OnlinePayment(item, totalAmount);
            }
        }

        return null;
    }

    /**
     * Only the exact value 1 counts as selected.
     */
    private boolean isItemSelected(OnlinePayModel.OnlinePayItemModel item) {
        return 1 == item.getSelected();
    }

    /**
     * Any nonzero status, negative ones included, counts as enabled.
     */
    private boolean isItemEnabled(OnlinePayModel.OnlinePayItemModel item) {
        return item.getStatus() != 0;
    }

    private boolean isCardAvailable() {
        return cardAvailable;
    }

    private boolean isRemainAvailable() {
        return remainAvailable;
    }

    private boolean isZiHeXinAvailable() {
        return ziHeXinAvailable;
    }

    private boolean isAliOrWxCode(int payCode) {
        return payCode == ALI_PAY_CODE || payCode == WX_PAY_CODE;
    }

}
