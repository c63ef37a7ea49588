/*
 * Describes one product in a partial refund and serves it through the OrderProductBase getters.
 * Several getters read fields with other names: the dish url comes from takeaway_menu_dishpic, the
 * jump url from product_detail_jump, and the total price from total_refund. This makes the
 * refunded amount show up wherever the base total price is read.
 */
package me.ele.star.order.model;

import java.util.ArrayList;
import java.util.List;

public class OrderProductOfPartialRefund extends OrderProductBase {
    /**
     * Starts at "0" when nothing fills it.
     */
    public String cart_id = "0";
    public String total_refund;
    public String total_weight;
    public String real_price; //菜品真实价格
    public String icon_url; //菜品小图地址
    public String takeaway_menu_dishpic; //菜品大图
    public String product_detail_jump; //跳转地址
    public List<DishFeatures> dish_features; //标签，可能为空
    public List<Groupons> groupons; //优惠信息，可能为空
    public String number;
    public String total_price;
    public String name;
    public String id;
    public String product_index;
    public ArrayList<String> detail_name; //产品详情，可能为空

    public String getTotal_refund() {
        return total_refund;
    }

    @Override
    public String getTotalWeight() {
        return total_weight;
    }

    @Override
    public String getReal_price() {
        return real_price;
    }

    @Override
    public String getIcon_url() {
        return icon_url;
    }

    /**
     * Serves the large dish image as the dish url, not icon_url.
     */
    @Override
    public String getDishUrl() {
        return takeaway_menu_dishpic;
    }

    @Override
    public String getJumpUrl() {
        return product_detail_jump;
    }

    @Override
    public String getCart_id() {
        return cart_id;
    }

    @Override
    public List<Groupons> getGroupons() {
        return groupons;
    }

    @Override
    public List<DishFeatures> getDish_features() {
        return dish_features;
    }

    @Override
    public String getNumber() {
        return number;
    }

    /**
     * Reports the refunded amount, not total_price. OrderProductContainerModel therefore stores
     * the refund as its total price. The total_price field is never read in this class.
     */
    @Override
    public String getTotal_price() {
        return getTotal_refund();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getProduct_index() {
        return product_index;
    }

    /**
     * The field is an ArrayList, handed out under the List type the base getter declares.
     */
    @Override
    public List<String> getDetailName() {
        return detail_name;
    }
}
