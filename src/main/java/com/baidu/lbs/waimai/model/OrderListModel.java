/*
 * Wraps an order-list result and chooses which list of OrderItemModel rows to expose. getDataSet
 * uses the ongoing orders when there are any and otherwise falls back to orderlist_data. Before
 * returning either list, it copies the result's _bdstoken into every row. getTotal and getArrBar
 * read the same Result and give 0 or null when it is absent.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class OrderListModel extends DataSetJSONModel<OrderItemModel> {
    
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Examples: 2 ongoing rows are returned and orderlist_data is ignored. With no ongoing rows
     * and 3 data rows, the 3 data rows are returned. An empty but non-null orderlist_data comes
     * back as an empty list. A null result, or both lists null, gives null.
     */
    @Override
    public ArrayList<OrderItemModel> getDataSet() {
        if (result != null) {
            if(result.orderlist_ongoing != null && result.orderlist_ongoing.size() > 0){
                for(OrderItemModel orderItemModel : result.orderlist_ongoing) {
                    // Runs on every call, so the rows returned always carry this result's current
                    // token.
                    orderItemModel.set_bdstoken(result._bdstoken);
                }
                return result.orderlist_ongoing;
            }
            else if (result.orderlist_data != null) {
                for(OrderItemModel orderItemModel : result.orderlist_data) {
                    orderItemModel.set_bdstoken(result._bdstoken);
                }
                return result.orderlist_data;
            }
        }
        return null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }
    
    public ArrBar getArrBar(){
        return result != null ? result.arrBar:null;
    }
    
    /**
     * Inner non-static class, so each instance belongs to an OrderListModel. orderlist_data and
     * _bdstoken have no getters and are read directly by getDataSet.
     */
    public class Result {
        private int total;
        private ArrayList<OrderItemModel> orderlist_data;
        private ArrayList<OrderItemModel> orderlist_ongoing;
        private String _bdstoken;
        private ArrBar arrBar;
        private String online_kefu;
		private String trevi_entrance;
		private String trevi_entrance_title;
		private String zaocan_entrance;
		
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
        
        public ArrayList<OrderItemModel> getOrderlist_ongoing(){
        	return orderlist_ongoing;
        }
    }
    
    /**
     * Bar state: isBar is an int flag and barMsg is its text. The fields are public and also have
     * setters, so they can be changed either way.
     */
    public class ArrBar{
        public int isBar;
        public String barMsg;
        
        public int getIsBar() {
            return isBar;
        }
        
        public void setIsBar(int bar){
            this.isBar = bar;
        }
        
        public String getBarMsg(){
            return barMsg;
        }
        public void setBarMsg(String msg){
            this.barMsg = msg;
        }
        
        
    }
    
}
