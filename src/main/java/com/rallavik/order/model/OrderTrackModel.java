/*
 * Holds an order-tracking payload: an outer JSONModel wraps one Result, which carries the customer
 * and shop coordinates, a list of rider track points, display prompts and an icon URL. The fields
 * have no setters here, and each getter returns its field as stored.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.io.Serializable;
import java.util.List;

public class OrderTrackModel extends JSONModel implements Serializable {
	/**
	 * 版本号
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until populated, so callers of getResult must check for null.
	 */
	private Result result;
	
	public Result getResult() {
		return result;
	}
	
	
	public static class Result implements Serializable {
		 //	客户经纬度
		private ShopPoint destination;
		
		private String shop_logo;
		
		//骑手距离顾客距离
		private String rider_distance_prompt;
		
		//是否显示绿线  1显示
		private String show_track_line;
		
		//骑手最终位置
    	private String rider_location_prompt;
    	
		//商家经纬度
    	private ShopPoint shop_point;
    	
    	//骑手位置
    	private List<Track> track;
    	
    	// 微黄点样式
		private String track_rider_icon_url;
		
		public String getTrack_rider_icon_url() {
			return track_rider_icon_url;
		}

		public ShopPoint getDestination() {
			return destination;
		}

		public String getShopLogo(){
			return shop_logo;
		}
		
		public String getRiderDistance(){
			return rider_distance_prompt;
		}
		
		/**
		 * Kept as a String, and the comment marks "1" as shown, so compare the text rather than
		 * parse it.
		 */
		public String getShowTrackLine(){
			return show_track_line;
		}
		
		public String getRiderLocationPrompt(){
			return rider_location_prompt;
		}
		
		
		public ShopPoint getShopPoint(){
			return shop_point;
		}
		
    	
		/**
		 * Returns the stored list itself, which may be null or empty.
		 */
		public List<Track> getTracks(){
			return track;
		}
		
		
		/**
    	 * 骑手位置
    	 *
    	 */
    	public static class Track implements Serializable {
    		/**
    		 * time stays an unparsed string, and the coordinates default to 0.0 when unset.
    		 */
    		private double e_lng;
    	    private String time;
    	    private  double e_lat;
    	    
    	    public double getLng(){
    			return e_lng;
    		}
    		
    		public String getTime(){
    			return time;
    		}
    		
    		public double getLat(){
    			return e_lat;
    		}
    		
    	}
    	
	
    	/**
    	 * 经纬度基类
    	 *
    	 */
    	public static class ShopPoint implements Serializable {
    		
    		/**
    		 * Also used for destination, so it holds any coordinate pair, not only a shop's.
    		 */
    		private double e_lng;
    		
    		private double e_lat;
    		
    		public double getLng(){
    			return e_lng;
    		}
    		
    		public double getLat(){
    			return e_lat;
    		}
    	}
    	
	}

}
