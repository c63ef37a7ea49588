/*
 * Describes one shop entry in a favorites list, extending BaseListItemModel so it fits that
 * library's list model. Nearly every value, numbers and flags included, is kept as a String
 * exactly as stored. Callers do their own conversions, and getRating is the one built-in
 * conversion. The only field with a setter is mExpanded, changed solely by setExpanded. Nested
 * WelfareInfo describes a single promotion entry; the act, basic, discount and invoice entries use
 * separate model classes.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

/**
 * 收藏夹Model
 */
public class FavItemModel extends BaseListItemModel {

    /**
     * Logo Url
     */
    private String logo_url;

    /**
     * 商家ID
     */
    private String shop_id;

    /**
     * 商家名字
     */
    private String shop_name;

    /**
     * 商家营业状态
     */
    private String bussiness_status;

    /**
     * 商家营业状态权重
     */
    private String businessStatusWeight;

    /**
     * 外卖平均评分
     */
    private String average_score;

    /**
     * 外卖起送费
     */
    private String takeout_price;

    /**
     * 配送费
     */
    private String takeout_cost;

    /**
     * 购买数量
     */
    private String saled;

    /**
     * 外卖配送时间
     */
    private String delivery_time;

    /**
     * 是否收藏标识
     */
    private String is_collected;

    /**
     * 是否在线
     */
    private String is_online;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 是否认证
     */
    private String is_certificated;
    /**
     * 发票信息
     */
    private InvoiceInfo invoice_info;

    /**
     * 距离
     */
    private String distance;

    /**
     * 店铺公告
     */
    private String shop_announcement;

    /**
     * Start and end times stay raw strings; nothing here parses or checks their format.
     */
    private String end_time;
    private String start_time;

    private String comment_num;// 评论数
    private String average_dish_score;// 商品评分
    private String average_service_score;// 服务评分
    private String comment_dish_num;// 商品评论数
    private String comment_service_num;// 服务评论数
    /**
     * is_favorited and is_collected are stored and returned independently; nothing in this class
     * keeps them in step.
     */
    private String is_favorited;// 是否收藏
    /**
     * Nothing initializes the three welfare lists, so their getters return null until a value is
     * stored, and they return the stored list object itself.
     */
    private List<WelfareInfo> welfare_info;

    private List<WelfareActInfo> welfare_act_info;

    private List<WelfareBasicInfo> welfare_basic_info;
    private DiscountInfo discount_info;
    private String is_new;// 是否新商家

    /**
     * sort stays text, so comparing items by it orders lexically, for example "10" before "9",
     * unless the caller parses it first.
     */
    private String sort;// 排序
    private String release_id;

    /**
     * 标记是否展开
     */
    private boolean mExpanded;

    /**
     * Defaults to false, so a new item reads as collapsed until setExpanded(true) is called.
     */
    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public String getIsOnline() {
        return is_online;
    }

    public String getDeliveryTime() {
        return delivery_time;
    }

    public String getSort() {
        return sort;
    }

    public String getReleaseId() {
        return release_id;
    }

    public String getBusinessStatusWeight() {
        return businessStatusWeight;
    }

    public List<WelfareInfo> getWelfareInfos() {
        return welfare_info;
    }

    public String getIsFavorited() {
        return is_favorited;
    }

    public String getIsNew() {
        return is_new;
    }

    public String getDistance() {
        return distance;
    }

    public String getTakeoutCost() {
        return takeout_cost;
    }

    public String getIsCollected() {
        return is_collected;
    }

    /**
     * One welfare_info entry: message, link, description, id, start and end times, and a type code
     * with its text label, all as strings.
     */
    public static class WelfareInfo {

        private String msg;
        private String url;
        private String adesc;
        private String aid;
        private String end_time;
        private String start_time;
        private String type;
        private String type_desc;

        public String getTypeDesc() {
            return type_desc;
        }

        public String getEndTime() {
            return end_time;
        }

        public String getStartTime() {
            return start_time;
        }

        public String getAid() {
            return aid;
        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public String getAdesc() {
            return adesc;
        }
    }

    public String getBussinessStatus() {
        return bussiness_status;
    }

    public String getCommentServiceNum() {
        return comment_service_num;
    }

    public String getLogoUrl() {
        return logo_url;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoice_info;
    }

    public String getShopId() {
        return shop_id;
    }

    public DiscountInfo getDiscountInfo() {
        return discount_info;
    }

    /**
     * Returns the raw text of the same field that getRating parses into a float.
     */
    public String getAverageScore() {
        return average_score;
    }

    /**
     * Numeric form of average_score. Parsing goes through NumberUtils, so its handling of null or
     * non-numeric text applies here.
     */
    public float getRating() {
        return NumberUtils.parseFloat(average_score);
    }

    public String getShopName() {
        return shop_name;
    }

    public String getCommentDishNum() {
        return comment_dish_num;
    }

    public String getAverageServiceScore() {
        return average_service_score;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getBrand() {
        return brand;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getCommentNum() {
        return comment_num;
    }

    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        return welfare_basic_info;
    }

    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    public String getTakeoutPrice() {
        return takeout_price;
    }

    public String getSaled() {
        return saled;
    }

    public String getIsCertificated() {
        return is_certificated;
    }

    public String getShopAnnouncement() {
        return shop_announcement;
    }

    public String getAverageDishScore() {
        return average_dish_score;
    }
}
