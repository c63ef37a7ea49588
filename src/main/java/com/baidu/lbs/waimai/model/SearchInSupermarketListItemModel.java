/*
 * Holds one goods entry from a supermarket search as string fields with plain getters and setters,
 * plus lists for photos, keywords, properties, dish activities and illustration items. Not every
 * field stays as first filled. SearchInSupermarketListModel.getDataSet copies shop-level values
 * and the Baidu delivery flag onto each entry. That method and
 * SearchInSupermarketSugModel.Result.getGoods_list can also overwrite the two price fields.
 * getSaled_out is the one derived value, worked out from left_num on each call rather than stored.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜肴详细信息
 */
public class SearchInSupermarketListItemModel extends BaseListItemModel {

	private String id;
	/**
	 * 商品id
	 */
	private String item_id;
	/**
	 * 商品名
	 */
	private String name;
	/**
	 * 剩余数量
	 */
	private String left_num;
	
	private ArrayList<String> photos;
	
	private String good_comment_ratio; //好评率

	private String isStore; // 0:未收藏,1:已收藏
	/** 原价 */
	private String origin_price;
	/** 现价 */
	private String current_price;
	/** 描述 */
	private String description;
	/** 品牌名称 */
	private String brand_name;
	
	private String takeOutBoxPrice;
	/** 打折 */
	private String discount;
	
	private String url;
	/** 最小购买量 */
	private String min_order_number;
	/**
	 * 打包盒数量
	 */
	private String packge_box_number;
	
	private String packge_box_price;

	/** 是否在售 */
	private String on_sale;
	
	private String saled;
	
	private String menu_available;
	/** 是否有属性项 */
	private String have_attr;
	
	private String have_feature;
	/** 菜品类型 */
	private String dish_type;
	/**
	 * 类别ID
	 */
	private String category_id;
	/**
	 * 是否为“所有分类”中的商品
	 */
	private String category_flag;
	// 初始数量
	private int initNum = 0;
	
	private String recommend_num;//推荐数量
	
	private String rank;
	
	/**
	 * takeout_price, start_time, category_flag, front_logistics_text, shop_name and
	 * bussiness_status hold shop-level values. getDataSet writes the same ShopInfo values onto
	 * every item of one response.
	 */
	private String takeout_price;
	
	private String start_time;
	
	private String front_logistics_text;
	
	private String shop_name;//商家名称
	
	private String bussiness_status;//店铺营业状态
	
	/**商户id*/
	private String shopId;
	 private String insert_time	;//插入时间
	 
	 /**
	  * 菜品活动
	  */
	 private List<ShopMenuContentItemModel.DishActivity> dish_activity;
	 
	 /**
	  * Read through getPurchaseLimit; as an int it is 0 until a value is assigned.
	  */
	 private int purchase_limit;//购买数量限制

	 	
	 	public ShareTip getShare_tip() {
	 		return share_tip;
	 	}

	 	public void setShare_tip(ShareTip share_tip) {
	 		this.share_tip = share_tip;
	 	}

		public String getGood_comment_ratio() {
			return good_comment_ratio;
		}

		public void setGood_comment_ratio(String good_comment_ratio) {
			this.good_comment_ratio = good_comment_ratio;
		}

		public boolean isBaiduDeliver() {
			return isBaiduDeliver;
		}

		public void setIsBaiduDeliver(boolean isBaiduDeliver) {
			this.isBaiduDeliver = isBaiduDeliver;
		}

		private ShareTip share_tip;

		/**
		 * Marked transient, so Java serialization skips it. getDataSet sets it from
		 * ShopInfo.isBaiduShop, and it is false until then.
		 */
		private transient boolean isBaiduDeliver;
		

		/**
		 * Read and written through getGraphicDescription and setGraphicDescription, whose names
		 * differ from the field's.
		 */
		private ArrayList<NonCateringShopMenuItemModel.GraDes> illustration;

		public ArrayList<NonCateringShopMenuItemModel.GraDes> getGraphicDescription() {
			return illustration;
		}

		public void setGraphicDescription(ArrayList<NonCateringShopMenuItemModel.GraDes> illustration) {
			this.illustration = illustration;
		}
		
		 private int packageId;

		public int getPackageId() {
			return packageId;
		}

		public void setPackageId(int packageId) {
			this.packageId = packageId;
		}

		private double mIndexNum;

		public double getIndexNum() {
			return mIndexNum;
		}

		public void setIndexNum(double indexNum) {
			mIndexNum = indexNum;
		}
		
		public int getPurchaseLimit() {
			return purchase_limit;
		}

		public ArrayList<String> getPhotos() {
			return photos;
		}

		public void setPhotos(ArrayList<String> photos) {
			this.photos = photos;
		}

		public List<ShopMenuContentItemModel.DishActivity> getDish_activity() {
			return dish_activity;
		}

		public void setDish_activity(List<ShopMenuContentItemModel.DishActivity> dish_activity) {
			this.dish_activity = dish_activity;
		}
		
		
		public String getIsStore() {
			return isStore;
		}

		public void setIsStore(String isStore) {
			this.isStore = isStore;
		}

		public String getTakeOutBoxPrice() {
			return takeOutBoxPrice;
		}

		public void setTakeOutBoxPrice(String takeOutBoxPrice) {
			this.takeOutBoxPrice = takeOutBoxPrice;
		}

		private List<String> propertys;
		/**
		 * getDataSet passes MenuInfo's keyword list to every item, so all items of one response
		 * hold the same list instance and a change through one item shows in all.
		 */
		private List<String> keywd;

		public List<String> getPropertys() {
			return propertys;
		}

		public void setPropertys(List<String> propertys) {
			this.propertys = propertys;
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

		public void setFront_logistics_text(String front_logistics_text) {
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

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
		
		 


	public String getPackge_box_number() {
			return packge_box_number;
		}

		public void setPackge_box_number(String packge_box_number) {
			this.packge_box_number = packge_box_number;
		}

	public int getInitNum() {
		return initNum;
	}

	public void setInitNum(int initNum) {
		this.initNum = initNum;
	}

	public List<String> getKeywd() {
		return keywd;
	}

	public void setKeywd(List<String> keywd) {
		this.keywd = keywd;
	}

	/**
	 * Overrides the base list item id with the id field; item_id is a separate value with its own
	 * accessors.
	 */
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeft_num() {
		return left_num;
	}

	public void setLeft_num(String left_num) {
		this.left_num = left_num;
	}

	/**
	 * When the item has dish activities and this value is "0", getDataSet and getGoods_list
	 * overwrite it with the current price and replace the current price with the first activity's
	 * price.
	 */
	public String getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMin_order_number() {
		return min_order_number;
	}

	public void setMin_order_number(String min_order_number) {
		this.min_order_number = min_order_number;
	}

	public String getPackge_box_price() {
		return packge_box_price;
	}

	public void setPackge_box_price(String packge_box_price) {
		this.packge_box_price = packge_box_price;
	}

	/**
	 * 剩余数量不大于0时返回"2"（已售罄），否则返回"1"
	 */
	public String getSaled_out() {
		// The value is recomputed from left_num on every call and does not look at on_sale or
		// saled. For example, if the parser yields 0 from left_num the method returns "2", and if
		// it yields 5 it returns "1".
		int mNum = NumberParser.parse(this.getLeft_num());
		if (mNum <= 0) {
			return "2";
		} else {
			return "1";
		}
	}

	public String getOn_sale() {
		return on_sale;
	}

	public void setOn_sale(String on_sale) {
		this.on_sale = on_sale;
	}

	public String getHave_attr() {
		return have_attr;
	}

	public void setHave_attr(String have_attr) {
		this.have_attr = have_attr;
	}

	public String getHave_feature() {
		return have_feature;
	}

	public void setHave_feature(String have_feature) {
		this.have_feature = have_feature;
	}

	public String getDish_type() {
		return dish_type;
	}

	public void setDish_type(String dish_type) {
		this.dish_type = dish_type;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getInsert_time() {
		return insert_time;
	}

	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}

	/**
	 * Holds the stored saled value as set; it is independent of the value getSaled_out computes
	 * from left_num.
	 */
	public String getSaled() {
		return saled;
	}

	public void setSaled(String saled) {
		this.saled = saled;
	}

	public String getRecommend_num() {
		return recommend_num;
	}

	public void setRecommend_num(String recommend_num) {
		this.recommend_num = recommend_num;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getMenu_available() {
		return menu_available;
	}

	public void setMenu_available(String menu_available) {
		this.menu_available = menu_available;
	}
	
	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

}
