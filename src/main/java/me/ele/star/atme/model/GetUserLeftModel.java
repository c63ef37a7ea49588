/*
 * Models a balance response. The top-level result holds account state, freeze times, limits, text
 * lists, an allowance entry and a list of transactions. getDataSet hands the transaction list to
 * the shared data-set base type, so list code reads result.trans_list through it. Amounts, times
 * and flags are kept as strings exactly as received, and no method converts or checks them.
 */
package me.ele.star.atme.model;

import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class GetUserLeftModel extends DataSetJSONModel<UserLeftItemModel> {
    /**
     * Stays null until filled, and getDataSet reads through it without a check.
     */
    public Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public List<UserLeftItemModel> getDataSet() {
        return result.getTransList();
    }

    public static class Result {
        public String id;
        public String is_freeze;
        public String pass_phone;
        public String pass_uid;
        public String freeze_time;
        public String unfreeze_time;
        public String day_pay_limit;
        /**
         * The balance is held as text, so any arithmetic needs parsing by the caller.
         */
        public String left_amount;
        public String trans_total_count;
        public String last_trans_amount;
        public String last_trans_time;
        public String update_time;
        public String left_status;
        public String day_pay_amount;
        public String refund_amount;
        public String pay_plat;
        /**
         * The text lines for recharge and withdrawal are returned by their getters as the same
         * list objects, so a caller's changes show here.
         */
        public List<String> recharge_text;

        public List<String> withdraw_text;

        public List<UserLeftItemModel> trans_list;

        public List<String> good_list;

        /**
         * Unlike the other fields, its getter is named getEnterpriseFoodAllowance rather than
         * after the field.
         */
        public EnterpriseFoodAllowance waimaies_left;

        public List<MyBalanceEntranceModel> func_list;

        public List<MyBalanceEntranceModel> getFunc_list() {
            return func_list;
        }

        public List getRecharge_text() {
            return recharge_text;
        }

        public List getWithdraw_text() {
            return withdraw_text;
        }

        public String getPay_plat() {
            return pay_plat;
        }

        public List<String> getGood_list() {
            return good_list;
        }

        public String getIsFreeze() {
            return is_freeze;
        }

        public String getDayPayLimit() {
            return day_pay_limit;
        }

        public String getTransTotalCount() {
            return trans_total_count;
        }

        public String getLastTransTime() {
            return last_trans_time;
        }

        public String getUpdateTime() {
            return update_time;
        }

        public String getLeftStatus() {
            return left_status;
        }

        public String getDayPayAmount() {
            return day_pay_amount;
        }

        public String getRefundAmount() {
            return refund_amount;
        }

        public String getLastTransAmount() {
            return last_trans_amount;
        }

        public String getFreezeTime() {
            return freeze_time;
        }

        public String getPassPhone() {
            return pass_phone;
        }

        public String getId() {
            return id;
        }

        public String getLeftAmount() {
            return left_amount;
        }

        public String getPassUid() {
            return pass_uid;
        }

        public String getUnfreezeTime() {
            return unfreeze_time;
        }

        public List<UserLeftItemModel> getTransList() {
            return trans_list;
        }

        public EnterpriseFoodAllowance getEnterpriseFoodAllowance() {
            return waimaies_left;
        }
    }

    /**
     * An allowance entry with an integer status and a link. Status is 0 until it is set.
     */
    public static class EnterpriseFoodAllowance {
        public int status;
        public String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing GetUserLeftModel. is_show
     * is a string flag, not a boolean.
     */
    public class MyBalanceEntranceModel {
        public String type;
        public String name;
        public String is_show;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIs_show() {
            return is_show;
        }
    }
}
