/*
 * Holds one selected cart item and turns it into string keys. The item is a main product with its
 * quantity, its chosen feature ids and its grouped sub-dishes. getSelectSiid joins the shop id
 * from the ShopCarManager cart, the product id, the features and a JSON form of the groups that
 * groupDish2JSONArray builds. getSelectDishId flattens only the sub-dish product ids. The nested
 * SelectGroupons and SelectIds types carry the group and per-dish data that both methods read.
 */
package com.rallavik.shopmenu.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDishInfo implements Serializable {
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_QUANTITY = "product_quantity";
    private static final String DISH_GROUP_ID = "dish_group_id";

    /**
     * Key for the per-group dish array in the JSON that groupDish2JSONArray builds; unlike the
     * keys above, it is an instance constant.
     */
    private final String PRODUCT_DISH = "ids"; //组合菜品ids:[
    private String product_id;//主商品的id
    private String product_name;
    private int product_quantity;
    private List<String> feature_id;
    private List<SelectGroupons> groupons;

    public String getProductId() {
        return product_id;
    }

    public int getProductQuantity() {
        return product_quantity;
    }

    public List<String> getFeatureId() {
        return feature_id;
    }

    public List<SelectGroupons> getGroupons() {
        return groupons;
    }

    public String getProductName() {
        return product_name;
    }

    /**
     * Returns "" for an empty shopId without touching the cart; otherwise the key starts as
     * "shop:product".
     */
    public String getSelectSiid(String shopId) {
        if (TextUtils.isEmpty(shopId)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The shop part is read back from the cart that ShopCarManager holds for shopId, not taken
        // from the argument.
        sb.append(ShopCarManager.getInstance().getShopCar(shopId).getShopId())
                .append(":").append(getProductId());

        // Feature ids follow a "-" with no separator between them and a comma after the last one,
        // so features f1 and f2 give "-f1f2,".
        if (WMUtils.hasContent(getFeatureId())) {
            sb.append("-");
            for (int i = 0; i < getFeatureId().size(); i++) {
                if (i == getFeatureId().size() - 1) {
                    sb.append(getFeatureId().get(i)).append(",");
                } else {
                    sb.append(getFeatureId().get(i));
                }
            }
        }

        // Groups, if any, are appended as "-groupons" followed by the text of their JSON array.
        if (WMUtils.hasContent(getGroupons())) {
            JSONArray jsonArray = groupDish2JSONArray(getGroupons());
            // groupDish2JSONArray returns null only for an empty list, which the check above
            // already excludes.
            if (jsonArray != null) {
                sb.append("-groupons").append(jsonArray.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Joins the product ids of every sub-dish across all groups, each followed by a comma, so
     * items p1, p2 and p3 give "p1,p2,p3,". Groups whose id list is null or empty add nothing, and
     * with no groups the result is "".
     */
    public String getSelectDishId() {
        String dishIds = "";
        if (WMUtils.hasContent(getGroupons())) {
            StringBuilder sb = new StringBuilder();
            for (SelectGroupons groupons : getGroupons()) {
                List<SelectIds> ids = groupons.getIds();
                if (WMUtils.hasContent(ids)) {
                    for (SelectIds ids1 : ids) {
                        sb.append(ids1.getProduct_id()).append(",");
                    }
                }
            }
            dishIds = sb.toString();
        }
        return dishIds;
    }

    /**
     * Returns null for a null or empty list. Each non-null group becomes an object with
     * dish_group_id and, when it has items, an "ids" array of {product_id, product_quantity}
     * objects. Null items are skipped, and an empty group gets no ids key.
     */
    private JSONArray groupDish2JSONArray(List<SelectGroupons> groupsDishList) {

        if (groupsDishList == null || groupsDishList.size() <= 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (SelectGroupons groupons : groupsDishList) {
            if (groupons != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(DISH_GROUP_ID, groupons.getDish_group_id());
                    List<SelectIds> ids = groupons.getIds();
                    if (WMUtils.hasContent(ids)) {
                        JSONArray jsonArray1 = new JSONArray();
                        for (SelectIds ids1 : ids) {
                            if (ids1 != null) {
                                JSONObject productJson = new JSONObject();
                                productJson.put(PRODUCT_ID, ids1.getProduct_id());
                                productJson.put(PRODUCT_QUANTITY, ids1.getProduct_quantity());
                                jsonArray1.put(productJson);
                            }
                        }
                        jsonObject.put(PRODUCT_DISH, jsonArray1);
                    }
                    // The group is added only after all its puts succeed, so a group whose puts
                    // throw JSONException is left out of the result.
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    /**
     * One dish inside a group, with its own id, quantity and name.
     */
    public static class SelectIds implements Serializable {
        private String product_id;
        private int product_quantity;
        private String product_name;

        public String getProduct_id() {
            return product_id;
        }

        public int getProduct_quantity() {
            return product_quantity;
        }

        public String getProduct_name() {
            return product_name;
        }
    }

    /**
     * A named dish group and the dishes chosen in it.
     */
    public static class SelectGroupons implements Serializable {
        private String dish_group_id;
        private String group_name;
        private List<SelectIds> ids;

        public String getDish_group_id() {
            return dish_group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public List<SelectIds> getIds() {
            return ids;
        }
    }

}
