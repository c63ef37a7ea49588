/*
 * Parses an order-again response. A private Result holds a prompt, a string list under empty_dish
 * and per-dish info, and the public getters reach into it. DishInfo keeps every price, quantity,
 * stock and minimum order value as a string exactly as received. Its groupons describe package
 * contents through IDs entries.
 */
package com.rallavik.shopmenu.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.List;

public class OrderAgainModel extends JSONModel {

    private static final long serialVersionUID = -1889821384203319143L;

    private Result result;

    /**
     * Private and non-static, so its contents are reachable only through this model's getters.
     */
    private class Result {
        private String _bdstoken;
        private String prompt;
        private List<String> empty_dish;
        private List<DishInfo> dish_info;
    }

    /**
     * Each getter returns the parsed value itself or null; null appears both when result is
     * missing and when the key was absent, and callers cannot tell the two apart.
     */
    public List<DishInfo> getDishes() {
        return result == null ? null : result.dish_info;
    }

    public List<String> getEmptyDish() {
        return result == null ? null : result.empty_dish;
    }

    public String getPrompt() {
        return result == null ? null : result.prompt;
    }

    /**
     * Non-static inner class, so each instance belongs to an OrderAgainModel. Counts, prices and
     * ids are strings and need parsing before any arithmetic.
     */
    public class DishInfo {

        private List<Groupons> groupons;
        private List<ShopMenuContentItemModel.DishActivity> dish_activity;
        private String activity_num;

        private String total_price;
        private String feature_description;
        private List<String> feature_id;
        private String category_id;
        private String product_name;
        private String product_quantity;
        private String dish_price;
        private String dish_id;
        private String left_num;
        private String product_id;

        private String packge_box_number;
        private String packge_box_price;
        /** 最小起定量 */
        private String min_order_number;
        private String require_category_id;

        public String getDishPrice() {
            return dish_price;
        }

        public String getCategoryId() {
            return category_id;
        }

        public String getRequireCategoryId() {
            return require_category_id;
        }

        public String getActivityNum() {
            return activity_num;
        }

        public List<Groupons> getGroupons() {
            return groupons;
        }

        public List<ShopMenuContentItemModel.DishActivity> getDishActivity() {
            return dish_activity;
        }

        public String getDishId() {
            return dish_id;
        }

        public String getFeatureDescription() {
            return feature_description;
        }

        public List<String> getFeatureId() {
            return feature_id;
        }

        public String getLeftNum() {
            return left_num;
        }

        public String getProductId() {
            return product_id;
        }

        public String getMinOrderNumber() {
            return min_order_number;
        }

        public String getPackgeBoxNumber() {
            return packge_box_number;
        }

        public String getPackgeBoxPrice() {
            return packge_box_price;
        }

        public String getProductName() {
            return product_name;
        }

        public String getProductQuantity() {
            return product_quantity;
        }

        public String getTotalPrice() {
            return total_price;
        }
    }

    public class Groupons {

        private String dish_group_id;
        private String group_name;
        private List<IDs> ids;

        public String getGroupName() {
            return group_name;
        }

        /**
         * Joins the names of non-null IDs entries that have a name, separated by "、". When the
         * quantity parses above 1, it appends " x " and the quantity. Example: [A qty "2", B qty
         * "1"] gives "A x 2、B". Any exception is swallowed and null is returned. That covers a
         * null ids list, and also the case with no named entries, where substring(1) on an empty
         * builder throws.
         */
        public String getProductName() {
            String productNames = null;
            try {
                StringBuilder builder = new StringBuilder();
                for (IDs idse : ids) {
                    if (idse != null && !TextUtils.isEmpty(idse.product_name)) {
                        builder.append("、").append(idse.product_name);
                        if (TypeUtil.parseInt(idse.product_quantity) > 1) {
                            builder.append(" x " + idse.product_quantity);
                        }
                    }
                }
                // Drops the separator that was added before the first name.
                productNames = builder.substring(1);
            } catch (Exception e) {
            }

            return productNames;
        }

        public List<IDs> getIds() {
            return ids;
        }

    }

    /**
     * One product inside a groupon. Groupons reads its product_name directly, which Java permits
     * between inner classes of the same outer class. toString falls back to Object's default.
     */
    public class IDs {
        private String product_id;
        private String product_name;
        private String product_quantity;
        private List<String> feature_id;

        public String getProductQuantity() {
            return product_quantity;
        }

        public String getProductId() {
            return product_id;
        }

        public List<String> getFeatureId() {
            return feature_id;
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
