/*
 * Exposes a shopping cart response: result carries totals, pockets of dishes and tip texts, and
 * the getters read it with fallbacks when it is absent. Price getters and getDiffPrice fall back
 * to null, text getters to an empty string, and count getters to 0, so callers must check the
 * fallback that matches each getter. getTips joins the fullup_msg segments into one styled text,
 * coloring only segments whose color starts with '#'.
 */
package com.baidu.lbs.waimai.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.SpannableBuilder;

import java.util.List;

public class ShoppingCartModel extends JSONModel {

    private Result result;

    public static class Result {
        private String origin_price;
        private String current_price;
        private String diff_price;
        private String diff_takeout_price;
        private String takeout_cost_tip;
        private int fillup;
        private List<PocketInfo> pocket_list;
        private String products;
        private int number;
        private String package_price;
        private List<SpecialTip> fullup_msg;
        private String man_main_tip;
        private String discount_tip;
        private String toast;
        private String orderagain_prompt;
    }

    /**
     * Groups cart dishes by pocket; getItem returns the pocket's item_list.
     */
    public static class PocketInfo {
        private int pocket_id;
        private String pocket_name;
        private List<DishItem> item_list;

        public int getPocket_id() {
            return pocket_id;
        }

        public String getPocket_name() {
            return pocket_name;
        }

        public List<DishItem> getItem() {
            return item_list;
        }
    }

    /**
     * One cart dish; prices are strings while num and min_order_number are ints.
     */
    public static class DishItem {

        private String name;
        private String si_id;
        private int num;
        private String c_price;
        private String item_id;
        private String dish_tip;
        private String marketing_tip;
        private int min_order_number;
        private String category_id;

        public String getCategoryId() {
            return category_id;
        }

        public int getMinOrderNumber() {
            return min_order_number;
        }

        public String getMarketingTip() {
            return marketing_tip;
        }

        /**
         * Returns the dish_tip field.
         */
        public String getFeatureName() {
            return dish_tip;
        }

        public String getName() {
            return name;
        }

        public String getSi_id() {
            return si_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return c_price;
        }
    }

    public List<PocketInfo> getPocketList() {
        return result == null ? null : result.pocket_list;
    }

    public String getOrigin_price() {
        return result == null ? null : result.origin_price;
    }

    public String getCurrent_price() {
        return result == null ? null : result.current_price;
    }

    public String getDiff_takeout_price() {
        return result == null ? null : result.diff_takeout_price;
    }

    public int getNumber() {
        return result == null ? 0 : result.number;
    }

    public String getPackage_price() {
        return result == null ? null : result.package_price;
    }

    /**
     * Text getters from here on return an empty string when result is absent, though a present
     * result can still give null for a missing field.
     */
    public String getProducts() {
        return result == null ? "" : result.products;
    }

    public String getToast() {
        return result == null ? "" : result.toast;
    }

    public String getAllZheDiscountTip() {
        return result == null ? "" : result.discount_tip;
    }

    public String getManmianTip() {
        return result == null ? "" : result.man_main_tip;
    }

    public String getTakeoutCost() {
        return result == null ? "" : result.takeout_cost_tip;
    }

    public String getPrompt() {
        return result == null ? "" : result.orderagain_prompt;
    }

    public int getFillup() {
        return result == null ? 0 : result.fillup;
    }

    /**
     * Returns null when result is absent or fullup_msg has no content; otherwise every segment is
     * appended in list order. Example: segments ("A", "#FF0000") and ("B", "red") give "A" in red
     * followed by plain "B", since "red" lacks the '#' prefix.
     */
    public SpannableBuilder getTips() {
        SpannableBuilder tips = null;

        if (result != null && Utils.hasContent(result.fullup_msg)) {
            tips = new SpannableBuilder();
            for (SpecialTip te : result.fullup_msg) {
                // 以#开头的颜色值才着色，否则按普通文字追加
                if (!TextUtils.isEmpty(te.getColor()) && '#' == te.getColor().charAt(0)) {
                    // A value that starts with '#' but is not a valid color makes Color.parseColor
                    // throw IllegalArgumentException, which is not caught here.
                    int color = Color.parseColor(te.getColor());
                    tips.appendSpan(te.getContent(), new ForegroundColorSpan(color));
                } else {
                    tips.append(te.getContent());
                }
            }
        }
        return tips;
    }

    public String getDiffPrice() {
        return result != null ? result.diff_price : null;
    }
}
