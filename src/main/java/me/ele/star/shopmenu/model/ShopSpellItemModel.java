package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * Only package_price, shop_id, tag_uid, user_name, user_pic and item_list have setters. Every
 * field is public, though, so the rest can still be written directly.
 */
public class ShopSpellItemModel extends BaseListItemModel {

    public String tag_uid;
    public String shop_id;
    public String current_price;
    public String user_name;

    public String user_pic;
    public List<ItemListBean> item_list;
    public String update_time;
    /**
     * is_own, role and status are plain strings. This class never parses or compares them, so
     * their meaning is left to callers.
     */
    public String is_own;
    public String role;
    public String status;
    /**
     * current_price and package_price are strings, and no arithmetic is done on them here. Convert
     * them before adding or comparing.
     */
    public String package_price;

    /**
     * Instantiates a new Shop spell item model.
     */
    public ShopSpellItemModel() {
        // The constructor sets no field, so every reference, including item_list, starts as null.
        InstantFixClassMap.get(2223, 14072);
    }

    /**
     * Get shop _id string.
     *
     * @return the string
     */
    public String getShop_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14073);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14073, this) : shop_id;
    }

    /**
     * Get package _price string.
     *
     * @return the string
     */
    public String getPackage_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14074);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14074, this) : package_price;
    }

    /**
     * Sets package _price.
     *
     * @param package_price the package _price
     */
    public void setPackage_price(String package_price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14075);
        // Like every setter here, the field is written only when no replacement is registered.
        // Otherwise the replacement decides what happens.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14075, this, package_price);
        } else {
            this.package_price = package_price;
        }
    }

    /**
     * Sets shop _id.
     *
     * @param shop_id the shop _id
     */
    public void setShop_id(String shop_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14076);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14076, this, shop_id);
        } else {
            this.shop_id = shop_id;
        }
    }

    /**
     * Get status string.
     *
     * @return the string
     */
    public String getStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14077);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14077, this) : status;
    }

    /**
     * Get role string.
     *
     * @return the string
     */
    public String getRole() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14078);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14078, this) : role;
    }

    /**
     * Get is _own string.
     *
     * @return the string
     */
    public String getIs_own() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14079);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14079, this) : is_own;
    }

    /**
     * Get tag _uid string.
     *
     * @return the string
     */
    public String getTag_uid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14080);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14080, this) : tag_uid;
    }

    /**
     * Sets tag _uid.
     *
     * @param tag_uid the tag _uid
     */
    public void setTag_uid(String tag_uid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14081);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14081, this, tag_uid);
        } else {
            this.tag_uid = tag_uid;
        }
    }

    /**
     * Gets user _name.
     *
     * @return the user _name
     */
    public String getUser_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14082);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14082, this) : user_name;
    }

    /**
     * Sets user _name.
     *
     * @param user_name the user _name
     */
    public void setUser_name(String user_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14083);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14083, this, user_name);
        } else {
            this.user_name = user_name;
        }
    }

    /**
     * Gets user _pic.
     *
     * @return the user _pic
     */
    public String getUser_pic() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14084);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14084, this) : user_pic;
    }

    /**
     * Sets user _pic.
     *
     * @param user_pic the user _pic
     */
    public void setUser_pic(String user_pic) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14085);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14085, this, user_pic);
        } else {
            this.user_pic = user_pic;
        }
    }

    /**
     * Get update _time string.
     *
     * @return the string
     */
    public String getUpdate_time() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14086);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14086, this) : update_time;
    }

    /**
     * Get current _price string.
     *
     * @return the string
     */
    public String getCurrent_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14087);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14087, this) : current_price;
    }

    /**
     * Get item _list list.
     *
     * @return the list
     */
    public List<ItemListBean> getItem_list() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14088);
        // This returns the stored list itself, so adding or removing items through it changes this
        // model. It may be null.
        return incrementalChange != null ? (List<ItemListBean>) incrementalChange._access$dispatch(14088, this) : item_list;
    }

    /**
     * Sets item _list.
     *
     * @param item_list the item _list
     */
    public void setItem_list(List<ItemListBean> item_list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2223, 14089);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14089, this, item_list);
        } else {
            // The given reference is stored, not copied, so later changes to the caller's list
            // show up here. Passing null clears the list.
            this.item_list = item_list;
        }
    }

    /**
     * The type Item list bean.
     */
    public static class ItemListBean {

        /**
         * All fields are strings, including num and both prices. This class has no setters, so
         * values arrive through deserialization or direct field writes.
         */
        public String name;
        /**
         * The quantity is a string, so parse it before arithmetic. A null here is not treated as
         * zero.
         */
        public String num;
        public String si_id;
        /**
         * o_price and c_price are held separately, and no rule ties one to the other. Each getter
         * returns its own field unchanged.
         */
        public String o_price;
        public String c_price;
        public String dish_tip;

        /**
         * Instantiates a new Item list bean.
         */
        public ItemListBean() {
            // This sets no field, so every value stays null until filled.
            InstantFixClassMap.get(2222, 14065);
        }

        /**
         * Gets name.
         *
         * @return the name
         */
        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2222, 14066);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14066, this) : name;
        }

        /**
         * Gets si _id.
         *
         * @return the si _id
         */
        public String getSi_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2222, 14067);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14067, this) : si_id;
        }

        /**
         * Gets num.
         *
         * @return the num
         */
        public String getNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2222, 14068);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14068, this) : num;
        }

        /**
         * Gets o _price.
         *
         * @return the o _price
         */
        public String getO_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2222, 14069);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14069, this) : o_price;
        }

        /**
         * Gets c _price.
         *
         * @return the c _price
         */
        public String getC_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2222, 14070);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14070, this) : c_price;
        }

        /**
         * Gets dish _tip.
         *
         * @return the dish _tip
         */
        public String getDish_tip() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2222, 14071);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14071, this) : dish_tip;
        }
    }
}
