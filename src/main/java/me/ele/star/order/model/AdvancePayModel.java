/*
 * Turns one stored-value payment option into a single shape, so callers read the same getters
 * whatever the source. The source can be a balance record, a card record, one entry of a cashier's
 * advance list, or plain arguments. Amounts are copied as the strings they arrive as, without
 * parsing. Only the selected flag and the status are read as values: "1" means selected, and 1
 * means available.
 */
package me.ele.star.order.model;

import android.support.annotation.NonNull;

import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class AdvancePayModel {

    public int payCode;
    public String name;
    public String prompt;
    /**
     * Amount strings are kept exactly as received, so any formatting or arithmetic belongs to the
     * caller.
     */
    public String need_pay_amount;
    public String need_other_pay_amount;
    public String only_advance;
    public String total_amount;
    /**
     * Raw flag from the source; is_selected() counts only the exact string "1" as selected, so
     * null, "0" or "true" all read as not selected.
     */
    public String is_selected;
    public String iconUrl;
    /**
     * Only the two AdvancePayTaskModel paths set this; the card and balance constructors leave it
     * and iconUrl null.
     */
    public String payParams;
    /**
     * isAvailable() treats only 1 as available; the no-arg and nine-argument constructors leave it
     * at 0, so those models report unavailable.
     */
    public int status;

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
     * A payCode of -1 marks an empty model; every other field keeps its Java default, with null
     * strings and status 0.
     */
    public AdvancePayModel() {
        payCode = -1;
    }

    /**
     * Fills from the first advance-list entry whose left_supplier converts to advanceId; for
     * example, advanceId 3 with suppliers "1","3" copies the second entry. With a null list or no
     * match nothing is set, so payCode stays 0, not -1.
     */
    public AdvancePayModel(@NonNull CashierModel data, int advanceId){

        if (data.getAdvanceList() != null){
            for (AdvancePayTaskModel taskModel : data.getAdvanceList()){
                if (advanceId == NumberUtils.toInt(taskModel.getLeft_supplier())){
                    initData(taskModel, advanceId);
                    // Stopping here means the earliest of several entries with the same supplier
                    // wins.
                    break;
                }
            }
        }
    }

    /**
     * Public, so an existing model can be refilled; payCode comes from the argument rather than
     * from the entry's own left_supplier.
     */
    public void initData(AdvancePayTaskModel taskModel, int advanceId){
        payCode = advanceId;
        name = taskModel.getName();
        prompt = taskModel.getDesc();
        need_pay_amount = taskModel.getBalance_pay_amount();
        need_other_pay_amount = taskModel.getOther_pay_amount();
        only_advance = taskModel.getAll_left();
        total_amount = taskModel.getAmount();
        is_selected = taskModel.getSelected();
        iconUrl = taskModel.getIcon_url();
        payParams = taskModel.getPay_params();
        status = NumberUtils.toInt(taskModel.getStatus());
    }

    public AdvancePayModel(@NonNull AdvancePayTaskModel data) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric left_supplier,
        // unlike the NumberUtils conversion used for the cashier-list path.
        payCode = Integer.valueOf(data.getLeft_supplier());
        name = data.getName();
        prompt = data.getDesc();
        need_pay_amount = data.getBalance_pay_amount();
        need_other_pay_amount = data.getOther_pay_amount();
        only_advance = data.getAll_left();
        total_amount = data.getAmount();
        is_selected = data.getSelected();
        iconUrl = data.getIcon_url();
        payParams = data.getPay_params();
        status = NumberUtils.toInt(data.getStatus());
    }

    public AdvancePayModel(@NonNull CardPayInfo cardPayInfo) {
        // Code and display name are fixed, and status is forced to 1, so a model built from card
        // info always reports available; selection mirrors card_left_open.
        payCode = PayHelp.SupportOnline.WaimaiFanka.valueInt;
        name = "饭卡";
        prompt = cardPayInfo.getCard_pay_prompt();
        need_pay_amount = cardPayInfo.getNeed_card_pay_amount();
        need_other_pay_amount = cardPayInfo.getNeed_other_pay_amount();
        only_advance = cardPayInfo.getAll_card_left();
        total_amount = cardPayInfo.getAmount();
        is_selected = cardPayInfo.getCard_left_open();
        status = 1;
    }

    public AdvancePayModel(@NonNull LeftPayInfo leftPayInfo) {
        // Same pattern as the card constructor: fixed code and name, status 1, and selection taken
        // from left_open.
        payCode = PayHelp.SupportOnline.WaimaiLeft.valueInt;
        name = "余额";
        prompt = leftPayInfo.getLeft_pay_prompt();
        need_pay_amount = leftPayInfo.getNeed_left_pay_amount();
        need_other_pay_amount = leftPayInfo.getNeed_other_pay_amount();
        only_advance = leftPayInfo.getAll_left();
        total_amount = leftPayInfo.getLeft_amount();
        is_selected = leftPayInfo.getLeft_open();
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

    public boolean isAvailable(){
        return 1 == status;
    }

}
