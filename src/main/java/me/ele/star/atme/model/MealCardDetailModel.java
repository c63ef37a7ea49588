/*
 * Models a meal card detail response: an error number and message, plus a result holding one
 * card's info and its transaction list. getCardInfo and getTrans reach into result and return null
 * when result is missing, so callers get null instead of an exception. Amounts and times are
 * strings, while status and trans_type are ints.
 */
package me.ele.star.atme.model;

import java.util.List;

public class MealCardDetailModel {
    public int error_no;
    public String error_msg;
    public Result result;

    /**
     * A null return means either there is no result or the result has no card_info. The caller
     * cannot tell which from this value alone.
     */
    public CardInfo getCardInfo() {
        return result != null ? result.card_info : null;
    }

    /**
     * Uses the same null guard as getCardInfo: a null result gives null, otherwise trans_list is
     * returned as stored, which may itself be null.
     */
    public List<TransInfo> getTrans() {
        return result != null ? result.trans_list : null;
    }

    public Result getResult() {
        return result;
    }

    public int getErrorNo() {
        return error_no;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public static class Result {
        public CardInfo card_info;
        public List<TransInfo> trans_list;
    }

    public static class CardInfo {
        public String card_id;
        public String pay_amount;
        public String add_amount;
        public String remain_amount;
        public String start_time;
        public String expire_time;
        public int status;
        public String msg;

        public String getCardId() {
            return card_id;
        }

        public String getPayAmount() {
            return pay_amount;
        }

        public String getAddAmount() {
            return add_amount;
        }

        public String getRemainAmount() {
            return remain_amount;
        }

        public String getStartTime() {
            return start_time;
        }

        public String getExpireTime() {
            return expire_time;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * One transaction row. trans_type is an int that is 0 until set, and amount stays text.
     */
    public static class TransInfo {
        public String order_id;
        public String trans_title;
        public String create_time;
        public String amount;
        public int trans_type;

        public String getOrderId() {
            return order_id;
        }

        public String getTransTitle() {
            return trans_title;
        }

        public String getCreateTime() {
            return create_time;
        }

        public String getAmount() {
            return amount;
        }

        public int getTransType() {
            return trans_type;
        }
    }
}
