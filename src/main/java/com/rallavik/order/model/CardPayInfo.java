/*
 * Read-only holder for card-balance payment figures, each kept as a string. Nothing here parses,
 * adds or checks them, so callers converting to numbers must handle null or malformed text. There
 * are no setters or constructor arguments, so nothing in this class assigns the fields.
 */
package com.rallavik.order.model;

public class CardPayInfo {
    private String amount;            //应付
    private String is_freeze;        //是否申请冻结
    private String need_card_pay_amount;    //应付卡余额
    private String all_card_left;    //现有卡余额
    private String card_left_open;   //开卡后余额
    private String card_pay_prompt;   //提示语
    private String need_other_pay_amount;   //需其他支付方式支付金额

    public String getAmount() {
        return amount;
    }

    public String getIs_freeze() {
        return is_freeze;
    }

    public String getNeed_card_pay_amount() {
        return need_card_pay_amount;
    }

    public String getAll_card_left() {
        return all_card_left;
    }

    public String getCard_left_open() {
        return card_left_open;
    }

    public String getCard_pay_prompt() {
        return card_pay_prompt;
    }

    public String getNeed_other_pay_amount() {
        return need_other_pay_amount;
    }
}
