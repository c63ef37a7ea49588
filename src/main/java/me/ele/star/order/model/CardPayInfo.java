/*
 * Holds seven public string fields about a card payment, each with a getter and none with a
 * setter, so values are written only by assigning the fields directly. No field is parsed or
 * checked, so amounts and flags stay in the text form they were given.
 */
package me.ele.star.order.model;

public class CardPayInfo {

    public String all_card_left;
    public String amount;
    public String is_freeze;
    public String need_card_pay_amount;
    public String card_left_open;
    public String card_pay_prompt;
    public String need_other_pay_amount;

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
