/*
 * Implements OrderProductBase for one product line of an order, with public fields filled from
 * outside and getters that return them. Most getters hand the field back unchanged. getTotalWeight
 * instead turns a blank or non-positive weight into an empty string. cart_id starts as "0", so
 * getCart_id returns "0" when nothing assigns it. Each getter forwards to an InstantFixClassMap
 * replacement when one is returned.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class OrderProduct extends OrderProductBase {

    public String id;
    public String name;
    public String number;
    /**
     * total_price and real_price are separate strings, and neither is computed from the other or
     * from number here.
     */
    public String total_price;
    public String icon_url;
    public String real_price;
    public String total_weight;
    public List<Groupons> groupons;
    public List<DishFeatures> dish_features;
    /**
     * Declared as an ArrayList but exposed through getDetailName as a List, with no copy made.
     */
    public ArrayList<String> detail_name;
    public String takeaway_menu_dishpic;
    public String product_detail_jump;
    /**
     * Defaults to "0", so a product with no cart id still gives a non-null value.
     */
    public String cart_id="0";
    public String product_index;

    public OrderProduct() {
        InstantFixClassMap.get(568, 4063);
    }

    @Override
    public String getProduct_index() {
        IncrementalChange change = InstantFixClassMap.get(568, 4077);
        if (change != null) {
            return (String) change._access$dispatch(4077, this);
        }
        return product_index;
    }

    @Override
    public String getId() {
        IncrementalChange change = InstantFixClassMap.get(568, 4076);
        if (change != null) {
            return (String) change._access$dispatch(4076, this);
        }
        return id;
    }

    @Override
    public String getName() {
        IncrementalChange change = InstantFixClassMap.get(568, 4075);
        if (change != null) {
            return (String) change._access$dispatch(4075, this);
        }
        return name;
    }

    @Override
    public String getTotal_price() {
        IncrementalChange change = InstantFixClassMap.get(568, 4074);
        if (change != null) {
            return (String) change._access$dispatch(4074, this);
        }
        return total_price;
    }

    @Override
    public String getNumber() {
        IncrementalChange change = InstantFixClassMap.get(568, 4073);
        if (change != null) {
            return (String) change._access$dispatch(4073, this);
        }
        return number;
    }

    @Override
    public List<DishFeatures> getDish_features() {
        IncrementalChange change = InstantFixClassMap.get(568, 4072);
        if (change != null) {
            return (List<DishFeatures>) change._access$dispatch(4072, this);
        }
        return dish_features;
    }

    @Override
    public List<Groupons> getGroupons() {
        IncrementalChange change = InstantFixClassMap.get(568, 4071);
        if (change != null) {
            return (List<Groupons>) change._access$dispatch(4071, this);
        }
        return groupons;
    }

    /**
     * A null or empty weight returns "" before any parsing. Otherwise the text goes through
     * NumberUtils.toFloat, so "0.5" is returned as is while "0" or "-1" gives "".
     */
    @Override
    public String getTotalWeight() {
        IncrementalChange change = InstantFixClassMap.get(568, 4064);
        if (change != null) {
            return (String) change._access$dispatch(4064, this);
        }
        if (TextUtils.isEmpty(total_weight) || NumberUtils.toFloat(total_weight) <= 0) {
            return "";
        }
        return total_weight;
    }

    @Override
    public List<String> getDetailName() {
        IncrementalChange change = InstantFixClassMap.get(568, 4065);
        if (change != null) {
            return (List<String>) change._access$dispatch(4065, this);
        }
        return detail_name;
    }

    @Override
    public String getReal_price() {
        IncrementalChange change = InstantFixClassMap.get(568, 4066);
        if (change != null) {
            return (String) change._access$dispatch(4066, this);
        }
        return real_price;
    }

    @Override
    public String getIcon_url() {
        IncrementalChange change = InstantFixClassMap.get(568, 4067);
        if (change != null) {
            return (String) change._access$dispatch(4067, this);
        }
        return icon_url;
    }

    /**
     * Returns takeaway_menu_dishpic, so the getter name and field name differ.
     */
    @Override
    public String getDishUrl() {
        IncrementalChange change = InstantFixClassMap.get(568, 4068);
        if (change != null) {
            return (String) change._access$dispatch(4068, this);
        }
        return takeaway_menu_dishpic;
    }

    /**
     * Backed by product_detail_jump and returned unchanged.
     */
    @Override
    public String getJumpUrl() {
        IncrementalChange change = InstantFixClassMap.get(568, 4069);
        if (change != null) {
            return (String) change._access$dispatch(4069, this);
        }
        return product_detail_jump;
    }

    @Override
    public String getCart_id() {
        IncrementalChange change = InstantFixClassMap.get(568, 4070);
        if (change != null) {
            return (String) change._access$dispatch(4070, this);
        }
        return cart_id;
    }
}
