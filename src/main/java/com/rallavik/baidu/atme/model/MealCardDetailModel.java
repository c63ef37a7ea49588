/*
 * Maps a meal card detail response as a plain class that carries its own error_no and error_msg.
 * Card info and the transaction list sit under result. getCardInfo and getTrans return null when
 * result is missing, while getResult returns it unchecked.
 */
package com.rallavik.baidu.atme.model;

import java.util.List;

public class MealCardDetailModel {
    private int error_no;
    private String error_msg;
    private Result result;

    /**
     * Null when the response had no result. It can also be null when result exists but lacks
     * card_info.
     */
    public CardInfo getCardInfo(){
        if(result != null){
            return result.card_info;
        }
        return null;
    }

    /**
     * Same null handling as getCardInfo, applied to the transaction list.
     */
    public List<TransInfo> getTrans(){
        if(result != null){
            return result.trans_list;
        }
        return null;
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
     * Private fields, reachable only through the outer shortcut getters.
     */
    public static class Result {
        private CardInfo card_info;
        private List<TransInfo> trans_list;
    }

    /**
     * Card summary. Amounts and times are strings returned as stored, and only status is an int.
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

    /**
     * One transaction on the card. trans_type tells consumption from refund, as its field note
     * says.
     */
    public static class TransInfo {
        private String order_id;
        private String trans_title;
        private String create_time;
        private String amount;//订单消费金额
        private int trans_type;//0：消费；1：退款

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
        public int getTransType(){
            return trans_type;
        }
    }
}
