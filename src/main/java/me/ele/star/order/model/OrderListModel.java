/*
 * Exposes an order list as its data set, plus a total, a bar message block and several entry
 * strings on Result. getDataSet copies the shared _bdstoken from result onto every order item each
 * time it is called, then returns the list held in result itself, not a copy, so changes to the
 * returned list show up in the model. The ongoing-orders list is reachable only through getResult
 * and never gets the token.
 */
package me.ele.star.order.model;

import java.util.ArrayList;
import java.util.Iterator;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * 订单列表
 */
public class OrderListModel extends DataSetJSONModel<OrderItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public ArrayList<OrderItemModel> getDataSet() {
        ArrayList<OrderItemModel> ret = null;
        if (result != null && result.orderlist_data != null) {
            ret = result.orderlist_data;
            // Every call re-stamps all items, so the cost grows with the list: 20 orders mean 20
            // setter calls on each getDataSet.
            Iterator<OrderItemModel> itor = ret.iterator();
            while (itor.hasNext()) {
                itor.next().set_bdstoken(result._bdstoken);
            }
        }
        return ret;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }

    /**
     * Null when result is absent; a present arrBar with isBar unset reads as 0.
     */
    public ArrBar getArrBar() {return result != null ? result.arrBar : null;}

    public class Result {

        private int total;
        private String _bdstoken;
        private ArrayList<OrderItemModel> orderlist_data;
        private ArrayList<OrderItemModel> orderlist_ongoing;
        private String trevi_entrance;
        private String trevi_entrance_title;
        private String online_kefu;
        private String zaocan_entrance;
        private String orderlist_history_prompt;
        private ArrBar arrBar;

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

    public class ArrBar {
        public String barMsg;
        public int isBar;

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
