/*
 * Describes one dish the user has picked, with its quantity, feature ids and set-meal groups, and
 * turns it into cart keys. getSelectSiid joins the shop cart's selected package id, the product
 * id, the feature ids and a JSON rendering of the groups made by groupDish2JSONArray.
 * getSelectDishId lists the required-dish ids across all groups. Both methods only read fields,
 * and this class declares no setters, so the fields are filled from outside.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.ExceptionLogger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDishInfo implements Serializable {

    private String product_id; // 商品id
    private int product_quantity; // 商品份数
    private List<String> feature_id; // 商品特征id
    private List<SelectGroupons> groupons; // 套餐
    private String product_name; // 商品名字

    /**
     * JSON key under which groupDish2JSONArray writes each group's dish array.
     */
    private final String PRODUCT_DISH = "ids";
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_QUANTITY = "product_quantity";
    private static final String DISH_GROUP_ID = "dish_group_id";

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
     * Returns "" when shopId is empty. Otherwise it reads the selected package id from
     * ShoppingCartManager2's cart for that shop, so the key depends on cart state at call time.
     * Example: package p1, product 100 and features [a, b] with no groups give "p1:100-ab,",
     * because features are appended back to back and only the last one is followed by a comma.
     * With groups, "-groupons" and the JSON array text are appended after that.
     */
    public String getSelectSiid(String shopId) {
        String siidStr = "";
        if (!TextUtils.isEmpty(shopId)) {
            StringBuilder siid = new StringBuilder();
            siid.append(ShoppingCartManager2.getInstance().getShopCart(shopId).getSelectedPackageId());
            siid.append(":" + getProductId());
            if (Utils.hasContent(getFeatureId())) {
                siid.append("-");
                for (int i = 0; i < getFeatureId().size(); i++) {
                    if (i == getFeatureId().size() - 1) {
                        siid.append(getFeatureId().get(i));
                        siid.append(",");
                    } else {
                        siid.append(getFeatureId().get(i));
                    }
                }
            }
            // groupDish2JSONArray returns null only for a null or empty list, and this check
            // covers that case.
            if (Utils.hasContent(getGroupons())) {
                JSONArray array = (groupDish2JSONArray(getGroupons()));
                if (array != null) {
                    siid.append("-groupons");
                    siid.append(array.toString());
                }
            }
            siidStr = siid.toString();
        }

        return siidStr;
    }

    // 套餐必点菜id
    public String getSelectDishId() {
        String shopId = "";
        if (Utils.hasContent(getGroupons())) {
            StringBuilder dishId = new StringBuilder();
            for (SelectGroupons groupons : getGroupons()) {
                List<SelectIds> ids = groupons.getIds();
                if (Utils.hasContent(ids)) {
                    for (SelectIds selectIds : ids) {
                        dishId.append(selectIds.getProduct_id()).append(",");
                    }
                }
            }
            shopId = dishId.toString();
        }
        return shopId;
    }

    /**
     * Builds one JSON object for each non-null group, with dish_group_id and, when the group has
     * ids, an "ids" array of {product_id, product_quantity} entries. Null ids are skipped. Returns
     * null for a null or empty list. A JSONException is logged and leaves that group out, while
     * the remaining groups are still converted.
     */
    private JSONArray groupDish2JSONArray(List<SelectGroupons> groups) {
        JSONArray resultArray = null;
        if (groups != null && groups.size() > 0) {
            resultArray = new JSONArray();

            for (SelectGroupons groupons : groups) {
                if (groupons == null) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put(DISH_GROUP_ID, groupons.getDish_group_id());
                    List<SelectIds> ids = groupons.getIds();
                    if (Utils.hasContent(ids)) {
                        JSONArray jsArr = new JSONArray();
                        for (SelectIds selectIds : ids) {
                            if (selectIds == null) {
                                continue;
                            }
                            JSONObject detail = new JSONObject();
                            detail.put(PRODUCT_ID, selectIds.getProduct_id());
                            detail.put(PRODUCT_QUANTITY, selectIds.getProduct_quantity());
                            jsArr.put(detail);
                        }
                        obj.put(PRODUCT_DISH, jsArr);
                    }
                    resultArray.put(obj);
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }

        }
        return resultArray;
    }

    /**
     * Set-meal group as it arrives in the data; both key builders above only read it.
     */
    public static class SelectGroupons implements Serializable {

        private String dish_group_id;// 必点菜分类id
        private String group_name;// 套餐标题
        private List<SelectIds> ids; // 必点菜信息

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

    public static class SelectIds implements Serializable {
        private String product_id; // 商品id
        private String product_name; // 商品名
        private int product_quantity; // 商品数量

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

}
