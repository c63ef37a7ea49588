/*
 * Holds a meal card detail response with its own error number and error message and a Result made
 * of one CardInfo and a transaction list; it does not extend the JSON model bases used elsewhere.
 * getCardInfo and getTrans return null when result is absent, while getResult exposes the raw
 * holder.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class MealCardDetailModel {

    private int error_no;
    private String error_msg;
    private Result result;

    public static class Result {
        private CardInfo card_info;
        private List<TransInfo> trans_list;
    }

    public CardInfo getCardInfo() {
        return result != null ? result.card_info : null;
    }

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
    

    /**
     * One ledger entry. amount and create_time stay strings for the caller to format, and
     * trans_type is an int whose values are not interpreted here.
     */
    public static class TransInfo {

        private String order_id;
        private String trans_title;
        private String create_time;
        private int trans_type;
        private String amount;
        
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

    /**
     * Card summary. status is an int paired with a msg string, and unset fields stay at Java
     * defaults, 0 and null.
     */
    public static class CardInfo {
        private String card_id;
        private String pay_amount;
        private String add_amount;
        private String remain_amount;
        private String start_time;
        private String expire_time;
        private int status;
        private String msg;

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
}
