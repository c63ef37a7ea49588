/*
 * Holds the data for one non-catering shop menu item, mostly as strings, and derives a few answers
 * from it. Many fields have two accessor pairs, one in snake_case and one in camelCase, and both
 * pairs read and write the same backing field. The derived queries are small: a cart id built from
 * package_id and item_id, a sold-out code parsed from left_num, and shop rest or ordering checks
 * parsed from businessStatus. The nested GraDes class describes one entry of the illustration
 * list, and its type string marks it as text, title or image.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseShopMenuItem, and getId below is marked as an override of it. The rest of the state
 * lives in the private fields declared here.
 */
public class NonCateringShopMenuItemModel extends BaseShopMenuItem {
    private List<ShopMenuContentItemModel.AvailableTimes> available_times;
    private String brand_name;
    /**
     * The default "3" is neither 1 nor 4 nor 2, so isShopRest and isShopOrdering both return false
     * until setBusinessStatus stores another value.
     */
    private String businessStatus = "3";
    private String category_flag;
    private String category_id;
    private String corner_url;
    private String current_price;
    private String description;
    private String discount;
    private String dish_act_notice;
    private List<ShopMenuContentItemModel.DishActivity> dish_activity;
    private String dish_type;
    private String front_logistics_text;
    private ArrayList<String> groupons;
    private String have_attr;
    private String have_feature;
    private String id;
    private ArrayList<GraDes> illustration;
    private int inResultTotalNum;
    private String insert_time;
    private String is_store;
    /**
     * Starts as true, and both setIsBaiduDeliver and setBaiduDeliver overwrite it. Because it is
     * transient, a serializer that honors the modifier leaves it out.
     */
    private transient boolean isBaiduDeliver = true;
    private String item_id;
    private String left_num;
    private int min_order_number;
    private String name;
    private String on_sale;
    private String origin_price;
    /**
     * This is an int, so it is 0 until setPackageId runs. getCartId puts its decimal text in front
     * of item_id.
     */
    private int package_id;
    private String packge_box_number;
    private String packge_box_price;
    private ArrayList<String> photos;
    private List<String> propertys;
    /**
     * This is 0 when never set. This class attaches no rule to the value, and callers decide what
     * it means.
     */
    private int purchase_limit;
    private String rank;
    private String recommend_num;
    private String saled;
    private ShareTip share_tip;
    private String shopId;
    private String shop_name;
    private String start_time;
    private String takeout_box_price;
    private String takeout_price;
    private String url;
    private ArrayList<String> dish_attr;
    private ArrayList<String> dish_features;

    public int getInResultTotalNum() {
        return this.inResultTotalNum;
    }

    public void setInResultTotalNum(int inResultTotalNum) {
        this.inResultTotalNum = inResultTotalNum;
    }

    /**
     * share_tip has no setter in this class, so nothing shown here assigns it.
     */
    public ShareTip getShare_tip() {
        return this.share_tip;
    }

    public int getPackageId() {
        return this.package_id;
    }

    public void setPackageId(int packageId) {
        this.package_id = packageId;
    }

    public void setPurchaseLimit(int purchaseLimit) {
        this.purchase_limit = purchaseLimit;
    }

    public int getPurchaseLimit() {
        return this.purchase_limit;
    }

    /**
     * Reports whether the illustration list has content, as judged by Utils.hasContent. Callers
     * can check this before using getGraphicDescription, which returns the field as stored.
     */
    public boolean hasGraphicDescription() {
        return Utils.hasContent(this.illustration);
    }

    /**
     * Stores the caller's list reference in illustration as given. Later changes to that list show
     * through getGraphicDescription.
     */
    public void setGraphicDescription(ArrayList<NonCateringShopMenuItemModel.GraDes> list) {
        this.illustration = list;
    }

    public ArrayList<NonCateringShopMenuItemModel.GraDes> getGraphicDescription() {
        return this.illustration;
    }

    public String getDishActNotice() {
        return this.dish_act_notice;
    }

    public String getCorner_url() {
        return this.corner_url;
    }

    public List<ShopMenuContentItemModel.DishActivity> getDishActivity() {
        return this.dish_activity;
    }

    public void setDishActivity(List<ShopMenuContentItemModel.DishActivity> dish_activity) {
        this.dish_activity = dish_activity;
    }

    public String getIs_store() {
        return this.is_store;
    }

    public void setIs_store(String is_store) {
        this.is_store = is_store;
    }
    /**
     * takeout_box_price has only this pair. packge_box_price and its camelCase twin
     * getPackgeBoxPrice/setPackgeBoxPrice are a separate field.
     */
    public String getTakeout_box_price() {
        return takeout_box_price;
    }

    public void setTakeout_box_price(String takeout_box_price) {
        this.takeout_box_price = takeout_box_price;
    }

    /**
     * getOriginPrice and setOriginPrice reach the same origin_price field. A value written through
     * either pair is seen through both.
     */
    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getHave_attr() {
        return have_attr;
    }

    public void setHave_attr(String have_attr) {
        this.have_attr = have_attr;
    }

    public String getDish_type() {
        return dish_type;
    }

    public void setDish_type(String dish_type) {
        this.dish_type = dish_type;
    }

    /**
     * left_num stays a string here. getSaledOut parses it on each call, and getLeftNum/setLeftNum
     * share this field.
     */
    public String getLeft_num() {
        return left_num;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getPackge_box_price() {
        return packge_box_price;
    }

    public void setPackge_box_price(String packge_box_price) {
        this.packge_box_price = packge_box_price;
    }

    public String getRecommend_num() {
        return recommend_num;
    }

    public void setRecommend_num(String recommend_num) {
        this.recommend_num = recommend_num;
    }

    public String getHave_feature() {
        return have_feature;
    }

    public void setHave_feature(String have_feature) {
        this.have_feature = have_feature;
    }

    public String getPackge_box_number() {
        return packge_box_number;
    }

    public void setPackge_box_number(String packge_box_number) {
        this.packge_box_number = packge_box_number;
    }

    /**
     * getOnSale/setOnSale reach the same on_sale field. No parsing happens, so callers get back
     * exactly the string stored.
     */
    public String getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(String on_sale) {
        this.on_sale = on_sale;
    }

    public ArrayList<String> getDish_attr() {
        return dish_attr;
    }

    public void setDish_attr(ArrayList<String> dish_attr) {
        this.dish_attr = dish_attr;
    }

    /**
     * This is 0 if never set. getMinOrderNumber/setMinOrderNumber read and write the same int.
     */
    public int getMin_order_number() {
        return min_order_number;
    }

    public void setMin_order_number(int min_order_number) {
        this.min_order_number = min_order_number;
    }

    public String getItem_id() {
        return item_id;
    }

    /**
     * Joins the int and the string by string concatenation. For example, package_id 12 and item_id
     * "345" give "12345", and with package_id left at 0 the result is "0345". A null item_id
     * becomes the text "null" in the result.
     */
    public String getCartId() {
        return package_id + item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public ArrayList<String> getDish_features() {
        return dish_features;
    }

    public void setDish_features(ArrayList<String> dish_features) {
        this.dish_features = dish_features;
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

    /**
     * getAvailableTimess returns this same list reference, so both getters see any change made
     * through setAvailable_times.
     */
    public List<ShopMenuContentItemModel.AvailableTimes> getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(List<ShopMenuContentItemModel.AvailableTimes> available_times) {
        this.available_times = available_times;
    }

    /**
     * Writes the same flag as setBaiduDeliver further down. isBaiduDeliver reads it back.
     */
    public void setIsBaiduDeliver(boolean isBaiduDeliver) {
        this.isBaiduDeliver = isBaiduDeliver;
    }
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getOriginPrice() {
        return origin_price;
    }

    public void setOriginPrice(String originPrice) {
        this.origin_price = originPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHaveAttr() {
        return have_attr;
    }

    public void setHaveAttr(String haveAttr) {
        this.have_attr = haveAttr;
    }

    public ArrayList<String> getGroupons() {
        return groupons;
    }

    public void setGroupons(ArrayList<String> groupons) {
        this.groupons = groupons;
    }

    public String getDishType() {
        return dish_type;
    }

    public void setDishType(String dishType) {
        this.dish_type = dishType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getLeftNum() {
        return left_num;
    }

    public void setLeftNum(String leftNum) {
        this.left_num = leftNum;
    }

    public String getInsertTime() {
        return insert_time;
    }

    public void setInsertTime(String insertTime) {
        this.insert_time = insertTime;
    }

    public String getPackgeBoxPrice() {
        return packge_box_price;
    }

    public void setPackgeBoxPrice(String packgeBoxPrice) {
        this.packge_box_price = packgeBoxPrice;
    }

    public String getRecommendNum() {
        return recommend_num;
    }

    public void setRecommendNum(String recommendNum) {
        this.recommend_num = recommendNum;
    }

    public String getHaveFeature() {
        return have_feature;
    }

    public void setHaveFeature(String haveFeature) {
        this.have_feature = haveFeature;
    }

    public String getPackgeBoxNumber() {
        return packge_box_number;
    }

    public void setPackgeBoxNumber(String packgeBoxNumber) {
        this.packge_box_number = packgeBoxNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the id field, which is filled only through setId. It is separate from item_id, which
     * getCartId uses.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPropertys() {
        return propertys;
    }

    public void setPropertys(List<String> propertys) {
        this.propertys = propertys;
    }

    public String getSaled() {
        return saled;
    }

    public void setSaled(String saled) {
        this.saled = saled;
    }

    public String getOnSale() {
        return on_sale;
    }

    /**
     * Returns available_times, exactly like getAvailable_times. Only the method name differs.
     */
    public List<ShopMenuContentItemModel.AvailableTimes> getAvailableTimess() {
        return available_times;
    }

    public void setOnSale(String onSale) {
        this.on_sale = onSale;
    }

    public ArrayList<String> getDishAttr() {
        return dish_attr;
    }

    public void setDishAttr(ArrayList<String> dishAttr) {
        this.dish_attr = dishAttr;
    }

    public int getMinOrderNumber() {
        return min_order_number;
    }

    public void setMinOrderNumber(int minOrderNumber) {
        this.min_order_number = minOrderNumber;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String getItemId() {
        return item_id;
    }

    public void setItemId(String itemId) {
        this.item_id = itemId;
    }

    public String getBrandName() {
        return brand_name;
    }

    public void setBrandName(String brandName) {
        this.brand_name = brandName;
    }

    public String getCurrentPrice() {
        return current_price;
    }

    public void setCurrentPrice(String currentPrice) {
        this.current_price = currentPrice;
    }

	/**
	 * Turns left_num into a status code each time it is called. A parsed value of 0 or below gives
	 * "2", and any positive value gives "1". For example, "5" gives "1" and "0" gives "2". For an
	 * empty or non-numeric left_num, the result depends on what NumberUtils.parseInt returns,
	 * compared against 0 in the same way.
	 */
	public String getSaledOut(){
		if (NumberUtils.parseInt(getLeftNum()) <= 0) {
			return "2";
		} else {
			return "1";
		}
	}

    public String getCategoryId() {
        return category_id;
    }

    public void setCategoryId(String categoryId) {
        this.category_id = categoryId;
    }

    public ArrayList<String> getDishFeatures() {
        return dish_features;
    }

    public void setDishFeatures(ArrayList<String> dishFeatures) {
        this.dish_features = dishFeatures;
    }

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

    /**
     * Stores the raw string with no check. isShopRest and isShopOrdering parse it again on every
     * call, so a new value takes effect at once.
     */
    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getBusinessStatus() {
        return this.businessStatus;
    }

    /**
     * Returns true only when the parsed status is 1 or 4. For example, "4" gives true, and the
     * default "3" gives false.
     */
    public boolean isShopRest() {
        int status = NumberUtils.parseInt(businessStatus);
        return status == 1 || status == 4;
    }

    /**
     * Returns true only for a parsed status of 2. Because isShopRest needs 1 or 4, no single
     * status makes both methods true.
     */
    public boolean isShopOrdering() {
        return NumberUtils.parseInt(businessStatus) == 2;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Reads the transient flag that both setBaiduDeliver and setIsBaiduDeliver write. It is true
     * if neither has run.
     */
    public boolean isBaiduDeliver() {
        return isBaiduDeliver;
    }

    /**
     * Kept alongside setIsBaiduDeliver. Either name updates the same field, so callers may use
     * whichever matches their naming.
     */
    public void setBaiduDeliver(boolean isBaiduDeliver) {
        this.isBaiduDeliver = isBaiduDeliver;
    }

    /**
     * One entry of the illustration list. The string type picks how value is read: "1" is text,
     * "2" is title and "3" is image. height and width are strings that have getters but no setters
     * here.
     */
    public static class GraDes implements Serializable {
        private String height;
        private String type;
        private String value;
        private String width;

        public String getHeight() {
            return this.height;
        }

        public String getWidth() {
            return this.width;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Calls equals on the literal and not on type, so a null type makes isTitle, isText and
         * isImage all return false without throwing. A type outside "1" to "3" also matches none
         * of them.
         */
        public boolean isTitle() {
            return "2".equals(this.type);
        }

        public boolean isText() {
            return "1".equals(this.type);
        }

        /**
         * Only "3" counts as an image. A caller that handles just these three kinds skips any
         * other code, because all three checks return false for it.
         */
        public boolean isImage() {
            return "3".equals(this.type);
        }
    }
}
