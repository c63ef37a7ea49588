/*
 * Holds an account balance response. One Result carries account status, limits, amounts and times
 * as strings, together with the transaction list, several text lists, an entrance list and an
 * EnterpriseFoodAllowance. getDataSet passes the transaction list to the data-set base class, and
 * callers read everything else through getResult. Amounts and times are all kept as String, so
 * callers parse them themselves.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

public class GetUserLeftModel extends DataSetJSONModel<UserLeftItemModel> {

    private Result result;

    /**
     * May return null. Unlike getDataSet it does not reach into the Result, so it is the way to
     * check whether one exists.
     */
    public Result getResult() {
        return result;
    }

    public static class Result {
        private String is_freeze; // 是否冻结 0既不冻结
        private String id; // 数据库自增id
        private List<UserLeftItemModel> trans_list;
        private String trans_total_count; // 账户总收入+消费
        private String pass_phone; // 绑定的手机号
        private String last_trans_time; // 上次交易时间
        private String update_time; // 更新时间
        private String left_status; // 账户状态 0正常
        private String unfreeze_time; // 解冻时间
        private String refund_amount; // 退款总计
        private String last_trans_amount; // 上次交易金额
        private String day_pay_limit; // 日充值上限
        private String pay_plat; // 充值通道--百度钱包 是1
        private String day_pay_amount; // 日充值金额
        private String freeze_time; // 冻结时间
        private String pass_uid; // 绑定的ucid
        private String left_amount; // 账户余额
        private List<String> good_list; // 提现tips
        private List<String> recharge_text; //充值
        private List<String> withdraw_text;//提现tips
        private List<MyBalanceEntranceModel> func_list; //功能列表
        private EnterpriseFoodAllowance waimaies_left; //外卖食品补贴 0老用户 1新用户

        public List<MyBalanceEntranceModel> getFunc_list() {
            return func_list;
        }

        /**
         * Raw List return type: the field is declared List of String, but callers receive
         * unchecked Object elements and must cast them; getWithdraw_text below behaves the same
         * way.
         */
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
     * Status is an int while most values in this response are strings. Unset fields stay at Java
     * defaults: status 0 and url null.
     */
    public static class EnterpriseFoodAllowance {
        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Requires result to be non-null, since the call goes through it with no check.
     */
    @Override
    public List<UserLeftItemModel> getDataSet() {
        return result.getTransList();
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing GetUserLeftModel. is_show
     * is kept as a String flag and is not interpreted here.
     */
    public class MyBalanceEntranceModel {
        private String type;
        private String name;
        private String is_show;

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
