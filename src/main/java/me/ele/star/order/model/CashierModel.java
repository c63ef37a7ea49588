/*
 * Holds a payment-page response: order fields plus four lists, split into pay platforms and
 * balance options, each with a folded variant. getDataSet and getPayPlats both return
 * pay_plat_list, so the data set and direct callers see the same list object. The other list
 * getters return null when result or the list is missing.
 */
package me.ele.star.order.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class CashierModel extends DataSetJSONModel<PayPlatItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public ArrayList<PayPlatItemModel> getDataSet() {
        return result != null ? result.getPay_plat_list() : null;
    }

    public ArrayList<AdvancePayTaskModel> getAdvanceList() {
        // Reads balance_plat_list through the getter named getBalance_plat_info; the ternary
        // yields the same value as a plain null-guarded read, since a null list maps to null
        // either way.
        return result != null && result.getBalance_plat_info() != null ? result.getBalance_plat_info() : null;
    }

    public ArrayList<PayPlatItemModel> getPayPlats() {
        return result != null && result.getPay_plat_list() != null ? result.getPay_plat_list() : null;
    }

    public ArrayList<PayPlatItemModel> getFoldPayPlats() {
        return result != null && result.getFold_plat_list() != null ? result.getFold_plat_list() : null;
    }

    public ArrayList<AdvancePayTaskModel> getFoldBalanceList() {
        return result != null ? result.fold_balance_list : null;
    }

    public class Result {

        private String order_id;
        private int left_time;
        private String goods_name;
        private String amount;
        private String balance_conflict;
        private ArrayList<PayPlatItemModel> pay_plat_list;
        private ArrayList<PayPlatItemModel> fold_plat_list;
        private ArrayList<AdvancePayTaskModel> fold_balance_list;
        private ArrayList<AdvancePayTaskModel> balance_plat_list;

        public String getOrder_id() {
            return order_id;
        }

        public int getLeft_time() {
            return left_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * The only accessor for balance_conflict; callers find it under this name, not under a
         * balance_conflict getter.
         */
        public String getNotice() {
            return balance_conflict;
        }

        public ArrayList<PayPlatItemModel> getPay_plat_list() {
            return pay_plat_list;
        }

        public ArrayList<AdvancePayTaskModel> getBalance_plat_info() {
            return balance_plat_list;
        }

        public ArrayList<PayPlatItemModel> getFold_plat_list() {
            return fold_plat_list;
        }
    }
}
