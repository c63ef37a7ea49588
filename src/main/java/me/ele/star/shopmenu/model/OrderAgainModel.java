/*
 * Models a response carrying a list of dish entries, a list of empty-dish strings and a prompt,
 * each reached through a getter that guards the private result. A DishInfo may hold Groupons, and
 * each Groupons holds IDs entries; Groupons.getProductName walks those IDs to build one display
 * line of names and quantities. Values are kept as strings or string lists and are only read,
 * never changed, through this class.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel.DishActivity;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class OrderAgainModel extends JSONModel {

    private static final long serialVersionUID = -1889821384203319143L;
    private Result result;

    /**
     * getDishes, getEmptyDish and getPrompt all return null when result is absent, so callers
     * cannot tell a missing result from a missing field.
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

    public class IDs {
        private String product_id;
        private String product_quantity;
        private List<String> feature_id;
        private String product_name;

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
            // Delegates to Object.toString, so the output is the class name and hash code, not the
            // field values.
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
         * Joins the product names of this group with "、", adding " x quantity" when NumberUtils.parseInt of the
         * quantity is above 1.
         */
        public String getProductName() {
            // Stays null unless both the loop and the trim below finish; any exception leaves it
            // null.
            String result = null;
            try {
                StringBuilder sb = new StringBuilder();
                // A null ids list throws here and is caught below, so the method returns null.
                // Entries that are null or have an empty name are skipped without adding a
                // separator.
                for (IDs index : ids) {
                    if (index != null && !TextUtils.isEmpty(index.product_name)) {
                        sb.append("、");
                        sb.append(index.product_name);
                        // NumberUtils.parseInt only decides whether a suffix is added; a quantity
                        // of "1" adds nothing, and the raw string, not the parsed number, is what
                        // gets appended.
                        if (NumberUtils.parseInt(index.product_quantity) > 1) {
                            sb.append(" x " + index.product_quantity);
                        }
                    }
                }
                // Drops the leading separator: A with quantity "2" and B with "1" build "、A x
                // 2、B", which becomes "A x 2、B". If no name was appended the builder is empty,
                // substring(1) throws, and null is returned.
                result = sb.substring(1);
            } catch (Exception e) {
                // do nothing
            }
            return result;
        }

        public List<IDs> getIds() {
            return ids;
        }
    }

    /**
     * One dish of the response with its price, stock, package-box and feature data; groupons holds
     * Groupons entries whose IDs lists getProductName formats.
     */
    public class DishInfo {
        private String activity_num;
        private String category_id;
        private List<DishActivity> dish_activity;
        private String min_order_number;
        private String feature_description;
        private String dish_id;
        private String dish_price;
        private String left_num;
        private String product_id;
        private String packge_box_price;
        private String packge_box_number;
        private String product_name;
        private String product_quantity;
        private String total_price;
        private String require_category_id;
        private List<String> feature_id;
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

        public List<DishActivity> getDishActivity() {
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


    private class Result {
        private List<DishInfo> dish_info;
        private List<String> empty_dish;
        private String _bdstoken;
        private String prompt;

    }

}
