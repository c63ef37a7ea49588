/*
 * Describes one advance or stored-value payment option for a cashier screen: pay code, display
 * name, prompt, split amounts, selection flag, icon and pay parameters. Constructors build it from
 * a generic AdvancePayTaskModel, from card or balance info with fixed codes and names, or by
 * picking the task in a CashierModel whose supplier code matches a requested one. Amounts and
 * flags stay as strings. Only is_selected and status are interpreted, as "1" and 1.
 */
package com.rallavik.order.model;

import android.support.annotation.NonNull;

import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.Iterator;

public class AdvancePayModel {
    private int payCode;// pay code, or -1
    private String name;
    private String prompt;
    private String need_pay_amount;
    private String need_other_pay_amount;
    private String only_advance;
    private String total_amount;
    private String is_selected;
    private String iconUrl;
    private String payParams;
    private int status;// 1 available

    public AdvancePayModel(int payCode, String name, String prompt, String need_pay_amount, String need_other_pay_amount, String only_advance, String total_amount, String is_selected, String iconUrl) {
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
     * Marks the option as having no pay code; status stays 0, so isAvailable is false.
     */
    public AdvancePayModel() {
        payCode = -1;
    }


    /**
     * 使用在选中优惠支付
     */
    public AdvancePayModel(@NonNull CashierModel model, int selectPayCode) {
        // Scans the cashier's advance list and copies the task whose parsed supplier code equals
        // selectPayCode; with no list or no match every field keeps its Java default, so payCode
        // is 0, not -1, and isAvailable is false.
        if (model.getAdvanceList() != null) {
            Iterator<AdvancePayTaskModel> iterator = model.getAdvanceList().iterator();
            while (iterator.hasNext()) {
                AdvancePayTaskModel next = iterator.next();
                int payCode = TypeUtil.parseInt(next.getLeft_supplier());
                if (selectPayCode == payCode) {
                    initData(next, payCode);
                    // Stops at the first match, so a later task with the same code is ignored.
                    break;
                }

            }
        }
    }

    /**
     * Public, so an existing instance can be refilled; it overwrites every field, including
     * status.
     */
    public void initData(AdvancePayTaskModel model, int payCode) {
        this.payCode = payCode;
        name = model.getName();
        prompt = model.getDesc();
        need_pay_amount = model.getBalance_pay_amount();
        need_other_pay_amount = model.getOther_pay_amount();
        only_advance = model.getAll_left();
        total_amount = model.getAmount();
        is_selected = model.getSelected();
        iconUrl = model.getIcon_url();
        payParams = model.getPay_params();
        status = TypeUtil.parseInt(model.getStatus());
    }

    public AdvancePayModel(@NonNull AdvancePayTaskModel model) {
        // Integer.valueOf throws NumberFormatException when the supplier code is null or not a
        // plain integer, unlike the TypeUtil.parseInt path used by the selecting constructor.
        payCode = Integer.valueOf(model.getLeft_supplier());
        name = model.getName();
        prompt = model.getDesc();
        need_pay_amount = model.getBalance_pay_amount();
        need_other_pay_amount = model.getOther_pay_amount();
        only_advance = model.getAll_left();
        total_amount = model.getAmount();
        is_selected = model.getSelected();
        iconUrl = model.getIcon_url();
        payParams = model.getPay_params();
        status = TypeUtil.parseInt(model.getStatus());
    }

    /**
     * Card and balance options get fixed codes and names, no icon or pay params, and status 1, so
     * they are built as available.
     */
    public AdvancePayModel(@NonNull CardPayInfo info) {
        payCode = PayHelp.SupportOnline.WaimaiFanka.valueInt;
        name = "饭卡";
        prompt = info.getCard_pay_prompt();
        need_pay_amount = info.getNeed_card_pay_amount();
        need_other_pay_amount = info.getNeed_other_pay_amount();
        only_advance = info.getAll_card_left();
        total_amount = info.getAmount();
        is_selected = info.getCard_left_open();
        status = 1;
    }

    public AdvancePayModel(@NonNull LeftPayInfo info) {
        payCode = PayHelp.SupportOnline.WaimaiLeft.valueInt;
        name = "余额";
        prompt = info.getLeft_pay_prompt();
        need_pay_amount = info.getNeed_left_pay_amount();
        need_other_pay_amount = info.getNeed_other_pay_amount();
        only_advance = info.getAll_left();
        total_amount = info.getLeft_amount();
        is_selected = info.getLeft_open();
        status = 1;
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

    /**
     * Only the exact string "1" counts; null or any other value gives false.
     */
    public boolean is_selected() {
        return "1".equals(is_selected);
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

    /**
     * True only for status 1; for example a task whose status text parses to 2 is unavailable.
     */
    public boolean isAvailable() {
        return 1 == status;
    }
}
