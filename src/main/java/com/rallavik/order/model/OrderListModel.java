/*
 * Models the order-list response: a Result with the total, the main and ongoing item lists, a
 * token and entrance settings, plus an ArrBar. getDataSet serves the main list after writing the
 * response token into each item, and the other accessors fall back to 0 or null when no Result is
 * present.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class OrderListModel extends DataSetJSONModel<OrderItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public ArrayList<OrderItemModel> getDataSet() {
        if(result!=null && result.orderlist_data!=null){
            for(OrderItemModel model : result.orderlist_data){
                model.set_bdstoken(result._bdstoken);
            }

            return result.orderlist_data;
        }
        return null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }

    public ArrBar getArrBar() {
        return result != null ? result.arrBar : null;
    }

    /**
     * Inner, not static, so each instance is tied to an enclosing OrderListModel. Only
     * orderlist_data receives the token; items from getOrderlist_ongoing keep their own.
     */
    public class Result{
        private int total;
        private ArrayList<OrderItemModel> orderlist_data;
        private ArrayList<OrderItemModel> orderlist_ongoing;
        /**
         * 配置在线客服按钮
         */
        private String online_kefu;
        private String _bdstoken;
        private ArrBar arrBar;

        /**
         * 历史订单空白提示
         */
        private String orderlist_history_prompt;

        /**
         * Trevi入口
         */
        private String trevi_entrance;

        /**
         * Trevi入口按钮文案
         */
        private String trevi_entrance_title;

        /**
         * 早餐入口按钮
         */
        private String zaocan_entrance;

        public String getOrderListHistoryPrompt() {
            return orderlist_history_prompt;
        }

        public String getTrevi_entrance() {
            return trevi_entrance;
        }

        public String getTrevi_entrance_title() {
            return trevi_entrance_title;
        }

        public String getZaocan_entrance() {
            return zaocan_entrance;
        }

        public String getOnline_kefu() {
            return online_kefu;
        }

        public ArrayList<OrderItemModel> getOrderlist_ongoing() {
            return orderlist_ongoing;
        }

    }

    /**
     * Also an inner class; isBar is an int flag, and both fields are public as well as reachable
     * through getters and setters.
     */
    public class ArrBar{
        /**
         * 是否展示icon
         */
        public int isBar;
        public String barMsg;

        public int getIsBar() {
            return isBar;
        }

        public void setIsBar(int isBar) {
            this.isBar = isBar;
        }

        public String getBarMsg() {
            return barMsg;
        }

        public void setBarMsg(String barMsg) {
            this.barMsg = barMsg;
        }
    }
}
