/*
 * Holds a parsed in-store search response, a Result made of shop info and menu info, and serves
 * its item list to a DataSetJSONModel-based list. getDataSet copies the keyword list and the
 * shop-level fields onto every item in menu_info.menu_list, so each row carries the shop's name,
 * status, prices and delivery flag. It also rewrites prices for items that have a dish activity.
 * getTotal reports the server's total_num, or 0 when no result was parsed.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.List;

public class SearchInSupermarketListModel extends DataSetJSONModel<SearchInSupermarketListItemModel>{
    
    private Result result;
    
    public Result getResult() {
        return result;
    }
    
    /**
     * Returns null when result is null. Otherwise it changes each item in menu_info.menu_list in
     * place and returns that same list object, not a copy. It reads menu_info and shop_info
     * without null checks, so both must be present whenever result is.
     */
    @Override
    public ArrayList<SearchInSupermarketListItemModel> getDataSet() {
        if (result == null) {
            return null;
        }
        // index follows the loop's position, so menu_list.get(index) is the same object as mItem.
        int index = 0;
        for (SearchInSupermarketListItemModel mItem : result.menu_info.menu_list) {
           mItem.setKeywd(result.menu_info.keywd);
           mItem.setBussiness_status(result.shop_info.bussiness_status);
           mItem.setTakeout_price(result.shop_info.takeout_price);
           mItem.setStart_time(result.shop_info.start_time);
           mItem.setCategory_flag(result.shop_info.category_flag);
           mItem.setFront_logistics_text(result.shop_info.front_logistics_text);
           mItem.setShop_name(result.shop_info.shop_name);
           mItem.setIsBaiduDeliver(result.shop_info.isBaiduShop());
           // 有菜品活动且原价为"0"时，以现价作原价、活动价作现价
           List<ShopMenuContentItemModel.DishActivity> dishList=result.menu_info.menu_list.get(index).getDish_activity();
           // Only the first activity's price is used. Example: origin "0", current "12.5", first
           // activity price "9.9" gives origin "12.5" and current "9.9". The origin price is set
           // before the current price is overwritten, so it keeps the old current price.
           if(dishList!=null&&dishList.size()>0
        		   &&"0".equals(result.menu_info.menu_list.get(index).getOrigin_price()))
           {
        	   mItem.setOrigin_price(result.menu_info.menu_list.get(index).getCurrent_price());
        	   mItem.setCurrent_price(dishList.get(0).getPrice());
           }
           index++;
        }
    
        return result.menu_info.menu_list;
    }

    /**
     * Shop-level fields that getDataSet copies onto every menu item.
     */
    public static class ShopInfo {
    	private SourceInfo source_info;
    	private String takeout_price;
    	private String start_time;
	    private String category_flag;//是否为“所有分类”中的商品
	    private static final String IS_BAIDU_SUPPORT_SHOP = "baidu";
	    private String baidu_support;
	    
	    
	    public SourceInfo getSource_info() {
			return source_info;
		}

		public void setSource_info(SourceInfo source_info) {
			this.source_info = source_info;
		}

		public static class SourceInfo{
		    private String source_name;
		    private String source_cn_name;
	    	public String getSource_name() {
				return source_name;
			}
			public void setSource_name(String source_name) {
				this.source_name = source_name;
			}
		}
		
    	public String getTakeout_price() {
			return takeout_price;
		}

		public void setTakeout_price(String takeout_price) {
			this.takeout_price = takeout_price;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getCategory_flag() {
			return category_flag;
		}

		public void setCategory_flag(String category_flag) {
			this.category_flag = category_flag;
		}

		public String getFront_logistics_text() {
			return front_logistics_text;
		}

		public void setfront_logistics_text(String front_logistics_text) {
			this.front_logistics_text = front_logistics_text;
		}

		public String getShop_name() {
			return shop_name;
		}

		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}

		public String getBussiness_status() {
			return bussiness_status;
		}

		public void setBussiness_status(String bussiness_status) {
			this.bussiness_status = bussiness_status;
		}

		private String front_logistics_text;
	    
	    private String shop_name;//商家名称
	    
	    private String bussiness_status;//店铺营业状态
	    
	    /**
	     * A null or empty baidu_support gives false, and only the exact string "1" gives true.
	     * getDataSet stores this on each item as its isBaiduDeliver flag.
	     */
	    public boolean isBaiduShop() {
	        return (TextUtils.isEmpty(baidu_support))?false:("1".equals(baidu_support));
	    }
	}
    

    public static class MenuInfo {
    	private String is_redwd;
	    private List<String> keywd;//关键词
	    private int total_num;//商品总数量
	    /**
	     * These items are filled in with shop and keyword data only when getDataSet runs.
	     */
	    private ArrayList<SearchInSupermarketListItemModel> menu_list;

        public String getIs_redwd() {
			return is_redwd;
		}

		public void setIs_redwd(String is_redwd) {
			this.is_redwd = is_redwd;
		}

		public List<String> getKeywd() {
			return keywd;
		}

		public void setKeywd(List<String> keywd) {
			this.keywd = keywd;
		}


		public int getTotal_num() {
			return total_num;
		}

		public void setTotal_num(int total_num) {
			this.total_num = total_num;
		}

		public ArrayList<SearchInSupermarketListItemModel> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(ArrayList<SearchInSupermarketListItemModel> menu_list) {
            this.menu_list = menu_list;
        }

    }
    
    /**
     * This is the server's total_num, which can differ from the size of menu_list.
     */
    public int getTotal(){
    	return result!=null ? result.menu_info.total_num :0;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing list model. Its
     * package-private fields are read directly by getDataSet and getTotal.
     */
    public class Result {
        ShopInfo shop_info;
        MenuInfo menu_info;
        public MenuInfo getMenu_info() {
            return menu_info;
        }
        public ShopInfo getShop_info() {
            return shop_info;
        }
    }

}
