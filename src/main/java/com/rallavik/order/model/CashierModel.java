/*
 * Parsed cashier-page response that exposes the order's payment platforms and balance options
 * through accessors on the outer class. Every accessor returns null when result is absent, so
 * callers test for null rather than for empty lists. getDataSet feeds the generic data-set base
 * class the same pay-platform list that getPayPlats returns.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class CashierModel extends DataSetJSONModel<PayPlatItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public ArrayList<PayPlatItemModel> getDataSet() {
        return result != null ? result.getPay_plat_list() : null;
    }

    /**
     * Reads balance_plat_list through getBalance_plat_info; the extra null test gives the same
     * result as returning that getter directly.
     */
    public ArrayList<AdvancePayTaskModel> getAdvanceList() {
        return result != null && result.getBalance_plat_info() != null ? result.getBalance_plat_info() : null;
    }

    public ArrayList<PayPlatItemModel> getPayPlats() {
        return result != null && result.getPay_plat_list() != null ? result.getPay_plat_list() : null;
    }

    public ArrayList<PayPlatItemModel> getFoldPayPlats() {
        if (result != null && result.getFold_plat_list() != null) {
            return result.getFold_plat_list();
        }
        return null;
    }

    /**
     * Reads the private field directly, which Java permits because Result is nested in this class;
     * Result has no getter for it.
     */
    public ArrayList<AdvancePayTaskModel> getFoldBalanceList() {
        return result != null ? result.fold_balance_list : null;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CashierModel.
     */
    public class Result {

        private String order_id;
        private int left_time;
        private String goods_name;
        private String amount;
        private ArrayList<PayPlatItemModel> pay_plat_list;
        private ArrayList<AdvancePayTaskModel> balance_plat_list;
        private ArrayList<AdvancePayTaskModel> fold_balance_list;
        private ArrayList<PayPlatItemModel> fold_plat_list;
        private String balance_conflict;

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
         * Exposes balance_conflict under the name getNotice, so callers asking for the notice get
         * this field.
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
