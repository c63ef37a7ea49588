/*
 * Holds one supermarket menu item as a flat set of mutable fields read and written through plain
 * getters and setters. Prices, counts, stock and status flags are all kept as strings, so any
 * arithmetic or comparison is left to callers. Item-level values arrive through the setters.
 * SupermarketListModel.getDataSet then overwrites keywords, business status, takeout price, start
 * time, category flag, logistics text, shop name and the delivery flag on each item with values
 * shared by the whole shop, so those fields reflect the shop rather than the item.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.List;

public class SupermarketItemModel extends BaseListItemModel {
    private String brand_name;
    private String bussiness_status;
    private String category_flag;
    private String category_id;
    /**
     * Kept as text next to origin_price and discount; nothing here parses or checks that they are
     * numbers or that one is lower than another.
     */
    private String current_price;
    private String description;
    private String discount;
    private String dish_type;
    private String front_logistics_text;
    private String have_attr;
    private String have_feature;
    private String id;
    /**
     * Exposed under different accessor names, getGraphicDescription and setGraphicDescription,
     * rather than ones matching the field name.
     */
    private ArrayList<NonCateringShopMenuItemModel.GraDes> illustration;
    private String insert_time;
    /**
     * Starts at 0 and stays 0 until setInitNum is called; unlike most fields here it is an int, so
     * it is never null.
     */
    private int initNum = 0;
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy reads false until
     * getDataSet sets it again from the shop source name.
     */
    private transient boolean isBaiduDeliver;
    private String isStore;
    private String item_id;
    private List<String> keywd;
    /**
     * Remaining stock as text; an empty or non-numeric value is not rejected here.
     */
    private String left_num;
    private String menu_available;
    private String min_order_number;
    private String name;
    private String on_sale;
    private String origin_price;
    /**
     * An int that defaults to 0 when never set, so 0 cannot be told apart from an unset package.
     */
    private int packageId;
    private String packge_box_number;
    private String packge_box_price;
    private ArrayList<String> photos;
    private List<String> propertys;
    /**
     * Read only through getPurchaseLimit, and no method in this class assigns it, so it holds 0
     * unless filled by something other than these setters.
     */
    private int purchase_limit;
    private String rank;
    private String recommend_num;
    private String saled;
    private String saled_out;
    private String shopId;
    private String shop_name;
    private String start_time;
    /**
     * Separate from packge_box_price; neither value is derived from the other, so the two can
     * disagree.
     */
    private String takeOutBoxPrice;
    private String takeout_price;
    private String url;

    public String getBrand_name() {
        return this.brand_name;
    }

    public String getBussiness_status() {
        return this.bussiness_status;
    }

    public String getCategory_flag() {
        return this.category_flag;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCurrent_price() {
        return this.current_price;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getDish_type() {
        return this.dish_type;
    }

    public String getFront_logistics_text() {
        return this.front_logistics_text;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * item.
     */
    public ArrayList<NonCateringShopMenuItemModel.GraDes> getGraphicDescription() {
        return this.illustration;
    }

    public String getHave_attr() {
        return this.have_attr;
    }

    public String getHave_feature() {
        return this.have_feature;
    }

    /**
     * Overrides the base list-item id with the item's own id field; item_id is a separate field
     * and is not consulted.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public int getInitNum() {
        return this.initNum;
    }

    public String getInsert_time() {
        return this.insert_time;
    }

    public String getIsStore() {
        return this.isStore;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public List<String> getKeywd() {
        return this.keywd;
    }

    public String getLeft_num() {
        return this.left_num;
    }

    public String getMenu_available() {
        return this.menu_available;
    }

    public String getMin_order_number() {
        return this.min_order_number;
    }

    public String getName() {
        return this.name;
    }

    public String getOn_sale() {
        return this.on_sale;
    }

    public String getOrigin_price() {
        return this.origin_price;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public String getPackge_box_number() {
        return this.packge_box_number;
    }

    public String getPackge_box_price() {
        return this.packge_box_price;
    }

    /**
     * Returns the stored list directly; it is null until setPhotos is called.
     */
    public ArrayList<String> getPhotos() {
        return this.photos;
    }

    public List<String> getPropertys() {
        return this.propertys;
    }

    public int getPurchaseLimit() {
        return this.purchase_limit;
    }

    public String getRank() {
        return this.rank;
    }

    public String getRecommend_num() {
        return this.recommend_num;
    }

    public String getSaled() {
        return this.saled;
    }

    public String getSaled_out() {
        return this.saled_out;
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getShop_name() {
        return this.shop_name;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getTakeOutBoxPrice() {
        return this.takeOutBoxPrice;
    }

    public String getTakeout_price() {
        return this.takeout_price;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * False until setIsBaiduDeliver is called, which getDataSet does for every item it returns.
     */
    public boolean isBaiduDeliver() {
        return this.isBaiduDeliver;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBussiness_status(String bussiness_status) {
        this.bussiness_status = bussiness_status;
    }

    public void setCategory_flag(String category_flag) {
        this.category_flag = category_flag;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDish_type(String dish_type) {
        this.dish_type = dish_type;
    }

    public void setFront_logistics_text(String front_logistics_text) {
        this.front_logistics_text = front_logistics_text;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list change this item.
     */
    public void setGraphicDescription(ArrayList<NonCateringShopMenuItemModel.GraDes> illustration) {
        this.illustration = illustration;
    }

    public void setHave_attr(String have_attr) {
        this.have_attr = have_attr;
    }

    public void setHave_feature(String have_feature) {
        this.have_feature = have_feature;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitNum(int initNum) {
        this.initNum = initNum;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * Called by getDataSet with ShopInfo.isBaiduShop, so the value mirrors the shop's source
     * rather than anything about the item.
     */
    public void setIsBaiduDeliver(boolean isBaiduDeliver) {
        this.isBaiduDeliver = isBaiduDeliver;
    }

    public void setIsStore(String isStore) {
        this.isStore = isStore;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * getDataSet passes the same menu-level keyword list to every item, so all items in one
     * response share one list instance.
     */
    public void setKeywd(List<String> keywd) {
        this.keywd = keywd;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    public void setMenu_available(String menu_available) {
        this.menu_available = menu_available;
    }

    public void setMin_order_number(String min_order_number) {
        this.min_order_number = min_order_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn_sale(String on_sale) {
        this.on_sale = on_sale;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackge_box_number(String packge_box_number) {
        this.packge_box_number = packge_box_number;
    }

    public void setPackge_box_price(String packge_box_price) {
        this.packge_box_price = packge_box_price;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setPropertys(List<String> propertys) {
        this.propertys = propertys;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRecommend_num(String recommend_num) {
        this.recommend_num = recommend_num;
    }

    public void setSaled(String saled) {
        this.saled = saled;
    }

    public void setSaled_out(String saled_out) {
        this.saled_out = saled_out;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTakeOutBoxPrice(String takeOutBoxPrice) {
        this.takeOutBoxPrice = takeOutBoxPrice;
    }

    public void setTakeout_price(String takeout_price) {
        this.takeout_price = takeout_price;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
