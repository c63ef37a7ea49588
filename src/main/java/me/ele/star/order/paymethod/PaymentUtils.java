/*
 * Static helpers that classify a Payment by its pay code or runtime type and send show or click
 * statistics through StatReporter2. The code checks return false for null, and the instanceof
 * checks are also false for null. PaymentList uses the code checks to judge what its list holds.
 */
package me.ele.star.order.paymethod;

import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class PaymentUtils {
    public static boolean isWaimaiPay(Payment payment){
        boolean woqListPayPaySupport = false;
        if(payment != null){
            woqListPayPaySupport = payment.getPayCode() == PayHelp.SupportOnline.WaimaiPay.valueInt;
        }
        return woqListPayPaySupport;
    }
    public static boolean isFankaOrLeft(Payment payment){
        return isWaimaiLeft(payment) || isWaimaiFanka(payment);
    }

    public static boolean isWaimaiLeft(Payment payment){
        boolean isWaimaiLeftSupport = false;
        if(payment != null){
            int paycode = payment.getPayCode();
            // True when the code lies in [L, 2L), where L is the WaimaiLeft code: the difference
            // from L must be non-negative and below L, so L matches and 2L does not.
            isWaimaiLeftSupport = paycode - PayHelp.SupportOnline.WaimaiLeft.valueInt >= 0 && paycode - PayHelp.SupportOnline.WaimaiLeft.valueInt < PayHelp.SupportOnline.WaimaiLeft.valueInt;
        }
        return isWaimaiLeftSupport;
    }

    public static boolean isWaimaiFanka(Payment payment){
        boolean isWaimaiFankaSupport = false;
        if(payment != null){
            int paycode = payment.getPayCode();
            // The same range test against the WaimaiFanka code F, accepting codes from F up to 2F
            // - 1.
            isWaimaiFankaSupport = paycode - PayHelp.SupportOnline.WaimaiFanka.valueInt >= 0 && paycode - PayHelp.SupportOnline.WaimaiFanka.valueInt < PayHelp.SupportOnline.WaimaiFanka.valueInt;
        }
        return isWaimaiFankaSupport;
    }

    public static boolean isWaimaiCard(Payment payment) {
        boolean isCardSupport = false;
        if (payment != null) {
            // An exact match on the three balance codes, unlike the range tests above, so a code
            // inside the Left or Fanka range other than the base code gives false here.
            isCardSupport = PayHelp.SupportOnline.WaimaiFanka.valueInt == payment.getPayCode()
                    || PayHelp.SupportOnline.WaimaiLeft.valueInt == payment.getPayCode()
                    || PayHelp.SupportOnline.ZiHeXinPay.valueInt == payment.getPayCode();
        }
        return isCardSupport;
    }

    public static boolean isWxPay(Payment payment) {
        boolean isWxPaySupport = false;
        if (payment != null) {
            // Matches the plain Wx code plus the WxpayWaimaiFanka and WxpayWaimaiLeft codes.
            isWxPaySupport = PayHelp.SupportOnline.WxPay.valueInt == payment.getPayCode()
                    || PayHelp.SupportOnline.WxpayWaimaiFanka.valueInt == payment.getPayCode()
                    || PayHelp.SupportOnline.WxpayWaimaiLeft.valueInt == payment.getPayCode();
        }
        return isWxPaySupport;
    }

    public static boolean isAliPay(Payment payment) {
        boolean isALiPaySupport = false;
        if (payment != null) {
            isALiPaySupport = PayHelp.SupportOnline.AliPay.valueInt == payment.getPayCode()
                    || PayHelp.SupportOnline.AliPayWaimaiFanka.valueInt == payment.getPayCode()
                    || PayHelp.SupportOnline.AliPayWaimaiLeft.valueInt == payment.getPayCode();
        }
        return isALiPaySupport;
    }

    /**
     * 是否为非现金支付
     * @param payment 支付方式
     * @return true - 非现金
     */
    public static boolean isNotCashPayment(Payment payment) {
        return !isCashPayment(payment);
    }

    /**
     * 是否为现金支付
     * @param payment 支付方式
     * @return true - 是现金支付
     */
    public static boolean isCashPayment(Payment payment){
        // Cash is decided by type, not by code, so a Payment of another type that carries the
        // offline code is not cash.
        return payment instanceof OfflinePayment;
    }

    /**
     * 是否为非智能支付
     * @param payment 支付方式
     * @return true - 非智能支付
     */
    public static boolean isNotSmartPayment(Payment payment) {
        return !isSmartPayment(payment);
    }

    /**
     * 是否为智能支付
     * @param payment 支付方式
     * @return true - 是智能支付
     */
    public static boolean isSmartPayment(Payment payment){
        // Smart pay is likewise decided by type (OnlinePayMethod), not by the smart code.
        return payment instanceof OnlinePayMethod;
    }

    public static void trackPaymentExposure(PaymentList paymentList) {
        if (paymentList != null) {
            // Only card, remain and cash entries send a show event; the checks run in that order,
            // so each entry reports at most once, and cash is matched by code here rather than by
            // type.
            for (int i = 0; i < paymentList.getPaymentCount(); ++i) {
                Payment payment = paymentList.getPayment(i);
                int payCode = payment.getPayCode();

                if (payment instanceof CardPayment) {
                    StatReporter2.sendStatistic("submitorderpg.paytypepg.cardbtn", "show");
                } else if (payment instanceof AdvancePayment) {
                    StatReporter2.sendStatistic("submitorderpg.paytypepg.remainbtn", "show");
                } else if (payCode == PayHelp.SupportOnline.OffLinePay.valueInt) {
                    StatReporter2.sendStatistic("submitorderpg.paytypepg.cashbtn", "show");
                }
            }
        }
    }

    public static void trackPaymentClick(Payment payment) {

        // Click events exist only for the cash, Waimai pay and smart pay codes; other codes and
        // null send nothing.
        if (payment != null) {
            int payCode = payment.getPayCode();
            if (payCode == PayHelp.SupportOnline.OffLinePay.valueInt) {
                StatReporter2.sendStatistic("submitorderpg.paytypepg.cashbtn", "click");
            } else if (payCode == PayHelp.SupportOnline.WaimaiPay.valueInt) {
                StatReporter2.sendStatistic("submitorderpg.paytype.onlinepaybtn", "click");
            } else if (payCode == PayHelp.SupportOnline.SmartPay.valueInt) {
                StatReporter2.sendStatistic("submitorderpg.paytype.smartpaybtn", "click");
            }
        }
    }

    public static void trackCardClick(Payment payment) {
        // Card is tested before remain; other types send nothing.
        if (payment instanceof CardPayment) {
            StatReporter2.sendStatistic("submitorderpg.paytypepg.cardbtn", "click");
        } else if (payment instanceof AdvancePayment) {
            StatReporter2.sendStatistic("submitorderpg.paytypepg.remainbtn", "click");
        }
    }

    public static boolean isValidCode(int code) {
        // Accepts 10 through 199: 10 and 199 pass, while 9 and 200 fail.
        return code >= 10 && code < 200;
    }

    public static boolean isCodeAtLeast200(int code) {
        // Lower bound only, with no upper limit.
        return code >= 200;
    }

    public static boolean isCodeAtLeast10(int code) {
        return code >= 10;
    }
}
