/*
 * Describes one dish picked for the cart: its product id, name, quantity, feature ids and, for a
 * set meal, the chosen groups of sub-products. getSelectSiid turns these into a key string. The
 * key starts with the shop's cart key from ShopCarManager2, then adds the product id, the feature
 * ids and JSON text of the groups built by groupDish2JSONArray. getSelectDishId lists only the
 * sub-product ids. Each method first asks InstantFixClassMap for an IncrementalChange and returns
 * its dispatch result when one exists.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.List;

import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//普通的菜，菜可能会有规格和属性，
public class SelectDishInfo implements Serializable {
    /**
     * 商品id
     */
    public String product_id;
    /**
     * Not part of the select key, so dishes that differ only by name get the same key.
     */
    public String product_name;
    /**
     * 数量
     */
    public int product_quantity;
    /**
     * 规格的list
     */
    public List<String> feature_id;
    /**
     * 套餐内的商品
     */
    public List<SelectGroupons> groupons;
    /**
     * Key names used for each group object and sub-product object in the JSON that
     * groupDish2JSONArray writes into the select key.
     */
    public static final String DISH_GROUP_ID = "dish_group_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_QUANTITY = "product_quantity";
    /**
     * An instance constant, unlike the static keys above; it names the array of sub-products
     * inside each group object.
     */
    public final String PRODUCT_DISH = "ids";


    public SelectDishInfo() {
        InstantFixClassMap.get(2107, 12847);
    }

    public String getProductId() {
        IncrementalChange change = InstantFixClassMap.get(2107, 12848);
        return change != null ? (String) change._access$dispatch(12848, this) : product_id;
    }

    public int getProductQuantity() {
        IncrementalChange change = InstantFixClassMap.get(2107, 12849);
        return change != null ? ((Number) change._access$dispatch(12849, this)).intValue() : product_quantity;
    }

    public List<String> getFeatureId() {
        IncrementalChange change = InstantFixClassMap.get(2107, 12850);
        return change != null ? (List<String>) change._access$dispatch(12850, this) : feature_id;
    }

    public List<SelectGroupons> getGroupons() {
        IncrementalChange change = InstantFixClassMap.get(2107, 12851);
        return change != null ? (List<SelectGroupons>) change._access$dispatch(12851, this) : groupons;
    }

    public String getProductName() {
        IncrementalChange change = InstantFixClassMap.get(2107, 12852);
        return change != null ? (String) change._access$dispatch(12852, this) : product_name;
    }

    /**
     * Example: cart key K, product 7, features a and b, and no groups give "K:7-ab,". Feature ids
     * are joined with nothing between them, and a comma follows only the last one, so a single
     * feature x gives "K:7-x,".
     */
    public String getSelectSiid(String shopId) {
        IncrementalChange change = InstantFixClassMap.get(2107, 12853);
        if (change != null) {
            return (String) change._access$dispatch(12853, this, shopId);
        }
        // An empty shopId returns an empty string before the cart manager is consulted.
        if (TextUtils.isEmpty(shopId)) return "";
        StringBuilder sb = new StringBuilder();
        // Requires getCartState to give a state for this shop, since getCartKey is called on it
        // without a check. The cart key differs between shops, so the same dish gets different
        // keys in different shops.
        sb.append(ShopCarManager2.getInstance().getCartState(shopId).getCartKey()).append(":");
        sb.append(getProductId());
        if (CommonUtils.isListNotEmpty(getFeatureId())) {
            sb.append("-");
            for (int i = 0; i < getFeatureId().size(); i++) {
                if (i == getFeatureId().size() - 1) {
                    sb.append(getFeatureId().get(i)).append(",");
                } else {
                    sb.append(getFeatureId().get(i));
                }

            }
        }
        //套餐
        if (CommonUtils.isListNotEmpty(getGroupons())) {
            // Groups are appended after "-groupons" as JSON text, so two selections match only if
            // their groups, sub-products and quantities come out in the same order.
            JSONArray obj = groupDish2JSONArray(getGroupons());
            if (obj != null) {
                sb.append("-groupons").append((obj.toString()));
            }
        }
        return sb.toString();
    }

    //套餐内商品的id
    public String getSelectDishId() {
        IncrementalChange change = InstantFixClassMap.get(2107, 12854);
        if (change != null) {
            return (String) change._access$dispatch(12854, this);
        }
        // A dish without groups gives an empty string. Otherwise every sub-product id across all
        // groups is followed by a comma, so ids 3 and 5 give "3,5,".
        if (!CommonUtils.isListNotEmpty(getGroupons())) return "";
        StringBuilder sb = new StringBuilder();
        for (SelectGroupons bean : getGroupons()) {
            List<SelectIds> ids = bean.getIds();
            if (CommonUtils.isListNotEmpty(ids)) {
                for (SelectIds id : ids) {
                    sb.append(id.getProduct_id()).append(",");
                }
            }
        }
        return sb.toString();
    }

    private JSONArray groupDish2JSONArray(List<SelectGroupons> groupons) {
        IncrementalChange change = InstantFixClassMap.get(2107, 12855);
        if (change != null) {
            return (JSONArray) change._access$dispatch(12855, this, groupons);
        }
        // Null or empty input returns null, which getSelectSiid treats as having no group part.
        if (groupons == null || groupons.size() <= 0) return null;

        JSONArray array = new JSONArray();
        for (SelectGroupons groupon : groupons) {
            if (groupon != null) {
                JSONObject obj = new JSONObject();
                try {
                    // If put throws a JSONException, the trace is printed and this group is
                    // dropped, because array.put below sits inside the same try.
                    obj.put(DISH_GROUP_ID, groupon.getDish_group_id());
                    List<SelectIds> ids = groupon.getIds();
                    // A group with no ids is still written, with only its dish_group_id and no ids
                    // array. Null entries in either list are skipped.
                    if (CommonUtils.isListNotEmpty(ids)) {
                        JSONArray array1 = new JSONArray();
                        for (SelectIds id : ids) {
                            if (id != null) {
                                JSONObject obj1 = new JSONObject();
                                obj1.put(PRODUCT_ID, id.getProduct_id());
                                obj1.put(PRODUCT_QUANTITY, id.getProduct_quantity());
                                array1.put(obj1);
                            }
                        }
                        obj.put(PRODUCT_DISH, array1);
                    }
                    array.put(obj);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return array;
    }

    //套餐
    public static class SelectGroupons implements Serializable {

        /**
         * Only dish_group_id and the ids list reach the select key; group_name is not used there.
         */
        public String dish_group_id;
        public String group_name;
        public List<SelectIds> ids;

        public SelectGroupons() {
            InstantFixClassMap.get(2105, 12839);
        }

        public String getDish_group_id() {
            IncrementalChange change = InstantFixClassMap.get(2105, 12840);
            return change != null ? (String) change._access$dispatch(12840, this) : dish_group_id;
        }

        public String getGroup_name() {
            IncrementalChange change = InstantFixClassMap.get(2105, 12841);
            return change != null ? (String) change._access$dispatch(12841, this) : group_name;
        }

        public List<SelectIds> getIds() {
            IncrementalChange change = InstantFixClassMap.get(2105, 12842);
            return change != null ? (List<SelectIds>) change._access$dispatch(12842, this) : ids;
        }
    }

    /**
     * A sub-product chosen inside a group. Its int quantity goes into the JSON as a number, and
     * its name is left out.
     */
    public static class SelectIds implements Serializable {
        public String product_id;
        public int product_quantity;
        public String product_name;

        public SelectIds() {
            InstantFixClassMap.get(2106, 12843);
        }

        public String getProduct_id() {
            IncrementalChange change = InstantFixClassMap.get(2106, 12844);
            return change != null ? (String) change._access$dispatch(12844, this) : product_id;
        }

        public int getProduct_quantity() {
            IncrementalChange change = InstantFixClassMap.get(2106, 12845);
            return change != null ? ((Number) change._access$dispatch(12845, this)).intValue() : product_quantity;
        }

        public String getProduct_name() {
            IncrementalChange change = InstantFixClassMap.get(2106, 12846);
            return change != null ? (String) change._access$dispatch(12846, this) : product_name;
        }
    }
}
