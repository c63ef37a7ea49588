/*
 * Maps the user balance response into a Result object of account fields, all kept as strings.
 * Result also holds the transaction list, function entries, recharge and withdraw texts, and an
 * allowance sub-object. The transaction list doubles as the generic data set. Nested types mirror
 * the JSON nesting, and every getter returns its stored value without parsing.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

/**
 * 获取用户余额
 *
 */
public class GetUserLeftModel extends DataSetJSONModel<UserLeftItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Reads result directly, so call it only when the response carried a result object. The
     * transaction list is the item data set.
     */
    @Override
    public List<UserLeftItemModel> getDataSet() {
        return result.getTransList();
    }

    /**
     * Parsed from the waimaies_left key and exposed through Result.getEnterpriseFoodAllowance.
     */
    public static class EnterpriseFoodAllowance {

        /**
         * 上班族补助状态, 0:过期 1:有效
         */
        private int status;

        /**
         * 上班族补助界面地址
         */
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Balance account data. Amounts, times and flags such as is_freeze arrive as strings and are
     * not converted here.
     */
    public static class Result {
        private String unfreeze_time;
        private String day_pay_limit;
        private String freeze_time;
        private String is_freeze;
        private String pay_plat;
        private String id;
        private String update_time;
        private String last_trans_time;
        private String pass_uid;
        private String trans_total_count;
        private String last_trans_amount;
        private String left_status;
        private String left_amount;
        private String day_pay_amount;
        private String refund_amount;
        private String pass_phone;
        private EnterpriseFoodAllowance waimaies_left;
        private List<UserLeftItemModel> trans_list;
        private List<MyBalanceEntranceModel> func_list;
        private List<String> recharge_text;
        private List<String> withdraw_text;

        public List<MyBalanceEntranceModel> getFunc_list() {
            return func_list;
        }

        /**
         * Declared with a raw List return type, so callers receive the string list without its
         * element type.
         */
        public List getRecharge_text() {
            return recharge_text;
        }

        public List getWithdraw_text() {
            return withdraw_text;
        }

        /**
         * Declared between the accessors but parsed like the other fields. getGood_list returns it
         * as stored.
         */
        private List<String> good_list;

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
     * 获取我的余额页面的功能列表
     */
    public class MyBalanceEntranceModel{
        private String type; //功能类型
        private String name; //功能名称
        private String is_show; //是否展示 0：不展示，1：展示

        public String getType(){
            return type;
        }
        public String getName(){
            return name;
        }
        public String getIs_show(){
            return is_show;
        }
    }
}
