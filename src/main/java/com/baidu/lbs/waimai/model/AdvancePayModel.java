/*
 * Flattens several descriptions of a payment source into one model. The model holds a pay code,
 * display text, amounts kept as strings, a selected flag, pay parameters, and a status where 1
 * means usable. Constructors map from an advance-pay entry, from a cashier's advance list filtered
 * by pay type, from CardPayInfo or LeftPayInfo, or from raw values. The CardPayInfo and
 * LeftPayInfo forms fix the code from PayHelp.SupportOnline and the name, and set status 1. After
 * construction, fields change only through initData.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.CardPayInfo;

import me.ele.star.order.model.AdvancePayTaskModel;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.PayPlatItemModel;

import android.support.annotation.NonNull;

import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

public class AdvancePayModel {
    private int payCode;          //支付方式编码
    private String name;          //支付方式名称
    private String prompt;        //支付方式文案
    private String need_pay_amount;   //使用该支付方式需要支付的金额
    private String need_other_pay_amount;  //使用该支付方式需支付的另一种支付方式支付金额
    private String only_advance;          //使用该方式是否全额享受预订优惠,1：是；其他：否
    private String total_amount;          //支付时可抵扣的最大金额
    private String is_selected;           //该方式是否默认选中
    private String iconUrl;               //支付图标url
    /**
     * Set only on the advance-entry paths; the raw-values, no-arg, CardPayInfo and LeftPayInfo
     * constructors leave it null.
     */
    private String payParams;
    /**
     * isAvailable is true only for 1. The raw-values and no-arg constructors leave it at 0.
     */
    private int status;



    /**
     * Sets neither payParams nor status, so objects built here report isAvailable false.
     */
    public AdvancePayModel(int payCode, String name, String prompt, String
            need_pay_amount, String need_other_pay_amount, String only_advance,
                           String total_amount, String is_selected, String iconUrl) {
        this.payCode = payCode;
        this.name = name;
        this.prompt = prompt;
        this.need_pay_amount = need_pay_amount;
        this.need_other_pay_amount = need_other_pay_amount;
        this.only_advance = only_advance;
        this.total_amount = total_amount;
        this.is_selected = is_selected;
        this.iconUrl = iconUrl;
    }

    /**
     * Sets payCode to -1, whereas the cashier constructor with no matching entry leaves it at 0.
     * All other fields stay null or 0.
     */
    public AdvancePayModel() {
        payCode = -1;
    }

    /**
     * Uses the first entry whose left_supplier parses to payType, then stops. With a null list or
     * no match, every field keeps its default: payCode 0, status 0, strings null. Example: payType
     * 3 with entries whose left_supplier is "2" then "3" picks the second. cashierModel must not
     * be null, since getAdvanceList is called on it directly.
     */
    public AdvancePayModel(@NonNull CashierModel cashierModel, int payType) {
        if (cashierModel.getAdvanceList() != null) {
            // AdvancePayTaskModel here is the imported me.ele.star.order.model type, because a
            // single-type import shadows the same-named class in this package.
            for (AdvancePayTaskModel model : cashierModel.getAdvanceList()) {
                if (payType == TypeUtil.parseInt(model.getLeft_supplier())) {
                    initData(model, payType);
                    break;
                }
            }
        }
    }

    /**
     * Public, so an existing object can be refilled. The code comes from the caller rather than
     * from model's left_supplier, and the status string goes through TypeUtil.parseInt.
     */
    public void initData(AdvancePayTaskModel model, int code) {
        this.payCode = code;
        this.name = model.getName();
        this.prompt = model.getDesc();
        this.need_pay_amount = model.getBalance_pay_amount();
        this.need_other_pay_amount = model.getOther_pay_amount();
        this.only_advance = model.getAll_left();
        this.total_amount = model.getAmount();
        this.is_selected = model.getSelected();
        this.iconUrl = model.getIcon_url();
        this.payParams = model.getPay_params();
        this.status = TypeUtil.parseInt(model.getStatus());
    }

    public AdvancePayModel(@NonNull AdvancePayTaskModel model) {
        // Integer.valueOf throws NumberFormatException if left_supplier is null or not an integer,
        // so such an entry fails construction here, unlike the TypeUtil.parseInt path.
        this.payCode = Integer.valueOf(model.getLeft_supplier());
        this.name = model.getName();
        this.prompt = model.getDesc();
        this.need_pay_amount = model.getBalance_pay_amount();
        this.need_other_pay_amount = model.getOther_pay_amount();
        this.only_advance = model.getAll_left();
        this.total_amount = model.getAmount();
        this.is_selected = model.getSelected();
        this.iconUrl = model.getIcon_url();
        this.payParams = model.getPay_params();
        this.status = TypeUtil.parseInt(model.getStatus());
    }

    public AdvancePayModel(@NonNull CardPayInfo cardPayInfo) {
        // status is fixed at 1, and iconUrl and payParams stay null. The selected flag comes from
        // getCard_left_open.
        this.payCode = PayHelp.SupportOnline.WaimaiFanka.valueInt;
        this.name = "饭卡";
        this.prompt = cardPayInfo.getCard_pay_prompt();
        this.need_pay_amount = cardPayInfo.getNeed_card_pay_amount();
        this.need_other_pay_amount = cardPayInfo.getNeed_other_pay_amount();
        this.only_advance = cardPayInfo.getAll_card_left();
        this.total_amount = cardPayInfo.getAmount();
        this.is_selected = cardPayInfo.getCard_left_open();
        this.status = 1;
    }

    public AdvancePayModel(@NonNull LeftPayInfo leftPayInfo) {
        // Same shape as the CardPayInfo form: fixed code and name, status 1, and no icon or
        // parameters. total_amount comes from getLeft_amount.
        this.payCode = PayHelp.SupportOnline.WaimaiLeft.valueInt;
        this.name = "余额";
        this.prompt = leftPayInfo.getLeft_pay_prompt();
        this.need_pay_amount = leftPayInfo.getNeed_left_pay_amount();
        this.need_other_pay_amount = leftPayInfo.getNeed_other_pay_amount();
        this.only_advance = leftPayInfo.getAll_left();
        this.total_amount = leftPayInfo.getLeft_amount();
        this.is_selected = leftPayInfo.getLeft_open();
        this.status = 1;
    }

    public int getPayCode() {
        return payCode;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getNeed_pay_amount() {
        return need_pay_amount;
    }

    public String getNeed_other_pay_amount() {
        return need_other_pay_amount;
    }

    public String getOnly_advance() {
        return only_advance;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public boolean is_selected() {
        // Only "1" selects; null or any other string gives false.
        if ("1".equals(is_selected)) {
            return true;
        }
        return false;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayParams() {
        return payParams;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAvailable() {
        // Only status 1 is usable, so objects from the raw-values and no-arg constructors report
        // false.
        return 1 == status;
    }

}
