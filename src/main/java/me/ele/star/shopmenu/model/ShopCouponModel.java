/*
 * Groups a shop's coupon activities with summary fields; activity holds the per-coupon entries and
 * is returned unchanged, so it may be null.
 */
package me.ele.star.shopmenu.model;

import java.io.Serializable;
import java.util.List;

public class ShopCouponModel implements Serializable {
    public int is_can_get;
    public String get_tomorrow;
    public String name;
    public String coupon_wenan;
    public String total_amount;
    public int display;
    public String display_wenan;
    public List<ShopCouponItemModel> activity;

    public ShopCouponModel() {
    }

    public List<ShopCouponItemModel> getActivity() {
        return activity;
    }
}
