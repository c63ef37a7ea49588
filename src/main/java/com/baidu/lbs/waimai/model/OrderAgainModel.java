/*
 * Parses an order-again response and exposes its dish list, names of dishes that came back empty,
 * and a prompt. Each public getter returns null when the response had no result. DishInfo carries
 * per-dish fields as strings; Groupons groups items in IDs and can format them into one readable
 * line.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class OrderAgainModel extends JSONModel {

    private static final long serialVersionUID = -1889821384203319143L;
    private Result result;

    /**
     * Returns null instead of throwing when the result object is missing; the same rule holds for
     * getEmptyDish and getPrompt.
     */
    public List<DishInfo> getDishes() {
        return result != null ? result.dish_info : null;
    }

    public List<String> getEmptyDish() {
        return result != null ? result.empty_dish : null;
    }

    public String getPrompt() {
        return result != null ? result.prompt : null;
    }

    /**
     * Parsed from the "result" object; of its fields, _bdstoken has no getter in the class.
     */
    private class Result {
        private String _bdstoken;
        private List<DishInfo> dish_info;
        private List<String> empty_dish;
        private String prompt;
    }

    /**
     * Every numeric value, such as price and quantity, is kept as the raw string from the
     * response.
     */
    public class DishInfo {
        private String activity_num;
        private String dish_id;
        private List<ShopMenuContentItemModel.DishActivity> dish_activity;
        private List<String> feature_id;
        private String feature_description;
        private String category_id;
        private String require_category_id;
        private String left_num;
        private String product_id;
        private String min_order_number;
        private String packge_box_number;
        private String packge_box_price;
        private String product_name;
        private String product_quantity;
        private String total_price;
        private String dish_price;
        private List<Groupons> groupons;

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

    /**
     * One item inside a group, with quantity as a string.
     */
    public class IDs {
        private String product_quantity;
        private String product_id;
        private String product_name;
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
            // Returns the default Object form, not the field values.
            return super.toString();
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
         * Joins each item's name with "、", adding " x " and the raw quantity when it parses above
         * 1; items that are null or have an empty name are skipped. Each name is prefixed with the
         * separator and substring(1) drops the first one. Example: A with "2" and B with "1" give
         * "、A x 2、B", returned as "A x 2、B".
         */
        public String getProductName() {
            try {
                StringBuilder method = new StringBuilder();
                for (IDs ids : ids) {
                    if (ids != null && !TextUtils.isEmpty(ids.product_name)) {
                        method.append("、").append(ids.product_name);
                        int quantity = NumberUtils.parseInt(ids.product_quantity);
                        if (quantity > 1) {
                            method.append(" x " + ids.product_quantity);
                        }
                    }
                }
                // When nothing was appended the builder is empty and substring(1) throws; the
                // catch below then makes the method return null, as it does when ids is null.
                return method.substring(1);
            } catch (Exception e) {
            }
            return null;
        }

        public List<IDs> getIds() {
            return ids;
        }
    }
}
