/*
 * Gathers seven String values behind chainable setters and plain getters, next to public key
 * constants. For six of those constants the text equals a field name. Because setters return this,
 * a caller can write new ConfirmOrderParameter().setShopId(id).setProducts(p) and read the values
 * back later. No setter validates its input, so null and empty text are stored as given. Each
 * method first asks InstantFixClassMap for a replacement and, if one exists, returns or forwards
 * its result instead of running the local body.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ConfirmOrderParameter {

    /**
     * Unlike the other six constants, its text does not equal the matching field name order_type.
     */
    public static final String ORDER_TYPE = "order_jianshencan";
    public static final String SHOP_ID = "shop_id";
    public static final String PRODUCTS = "products";
    public static final String SELECTED_ORDER_ID = "selected_order_id";
    public static final String GUEST_ID = "guest_id";
    public static final String PINDAN_ID = "pindan_id";
    public static final String PINDAN_USER_LIST = "pindan_user_list";

    public String order_type;
    public String shop_id;
    public String products;
    /**
     * Starts as an empty string instead of null, so getSelectedOrderId returns a non-null value
     * until a caller stores null.
     */
    public String selected_order_id = "";
    public String guest_id;
    public String pindan_id;
    public String pindan_user_list;

    public ConfirmOrderParameter() {
        InstantFixClassMap.get(456, 2795);
    }

    public String getOrderType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2796);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2796, this) : order_type;
    }

    /**
     * Returns this so calls can chain. On the replacement path the returned object is whatever the
     * replacement gives, cast to ConfirmOrderParameter.
     */
    public ConfirmOrderParameter setOrderType(String orderType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2797);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2797, this, orderType);
        }
        this.order_type = orderType;
        return this;
    }

    public ConfirmOrderParameter setShopId(String shop_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2798);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2798, this, shop_id);
        }
        this.shop_id = shop_id;
        return this;
    }

    public ConfirmOrderParameter setProducts(String products) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2799);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2799, this, products);
        }
        this.products = products;
        return this;
    }

    /**
     * Overwrites the initial empty value, so passing null here makes getSelectedOrderId return
     * null.
     */
    public ConfirmOrderParameter setSelectedOrderId(String selected_order_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2800);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2800, this, selected_order_id);
        }
        this.selected_order_id = selected_order_id;
        return this;
    }

    public ConfirmOrderParameter setGuestId(String guest_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2801);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2801, this, guest_id);
        }
        this.guest_id = guest_id;
        return this;
    }

    /**
     * The camel-case argument lands in the snake-case field pindan_id, which getPindanId reads
     * back.
     */
    public ConfirmOrderParameter setPindanId(String pindanId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2802);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2802, this, pindanId);
        }
        this.pindan_id = pindanId;
        return this;
    }

    /**
     * Stores the whole user list as one String; nothing here splits, counts or checks its entries.
     */
    public ConfirmOrderParameter setPindanUserList(String pindanUserList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2803);
        if (incrementalChange != null) {
            return (ConfirmOrderParameter) incrementalChange._access$dispatch(2803, this, pindanUserList);
        }
        this.pindan_user_list = pindanUserList;
        return this;
    }

    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2804);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2804, this) : shop_id;
    }

    /**
     * Returns the products text exactly as stored; any structure inside it is not parsed here.
     */
    public String getProducts() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2805);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2805, this) : products;
    }

    public String getSelectedOrderId() {
        // Returns the stored value as it is, which is the initial empty string if no setter call
        // has replaced it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2806);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2806, this) : selected_order_id;
    }

    public String getGuestId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2807);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2807, this) : guest_id;
    }

    public String getPindanId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2808);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2808, this) : pindan_id;
    }

    public String getPindanUserList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(456, 2809);
        // Returns null until setPindanUserList runs, since the field has no initial value.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2809, this) : pindan_user_list;
    }
}
