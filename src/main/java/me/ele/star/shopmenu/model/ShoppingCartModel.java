/*
 * Wraps a shopping-cart response whose data sits in the nested Result, and exposes it through
 * outer getters that check result for null so callers need not. The fallback for a null result
 * depends on the getter: the pocket list and the price fields give null; the tip, prompt, toast,
 * products and overweight strings give an empty string; the two ints give 0. Result holds a list
 * of PocketInfo, each PocketInfo holds DishItems, and getTips turns the fullup_msg list of
 * SpecialTip entries into colored display text. Every getter first defers to a registered
 * IncrementalChange when one exists.
 */
package me.ele.star.shopmenu.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShoppingCartModel extends JSONModel {

    /**
     * Null until something assigns it; every outer getter tests it before reading a field.
     */
    public Result result;

    public ShoppingCartModel() {
        super();
        InstantFixClassMap.get(2234, 14176);
    }

    public List<PocketInfo> getPocketList() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14177);
        if (change != null) {
            return (List<PocketInfo>) change._access$dispatch(14177, this);
        }
        return result == null ? null : result.pocket_list;
    }

    public String getOrigin_price() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14178);
        if (change != null) {
            return (String) change._access$dispatch(14178, this);
        }
        return result == null ? null : result.origin_price;
    }

    public String getCurrent_price() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14179);
        if (change != null) {
            return (String) change._access$dispatch(14179, this);
        }
        return result == null ? null : result.current_price;
    }

    public String getDiff_takeout_price() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14180);
        if (change != null) {
            return (String) change._access$dispatch(14180, this);
        }
        return result == null ? null : result.diff_takeout_price;
    }

    public int getNumber() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14181);
        if (change != null) {
            return ((Number) change._access$dispatch(14181, this)).intValue();
        }
        if (result != null) {
            return result.number;
        }
        return 0;
    }

    public String getPackage_price() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14182);
        if (change != null) {
            return (String) change._access$dispatch(14182, this);
        }
        return result == null ? null : result.package_price;
    }

    public String getProducts() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14183);
        if (change != null) {
            return (String) change._access$dispatch(14183, this);
        }
        // The empty string covers only a null result. A present result whose products field is
        // null still yields null, and the same holds for the other empty-string getters.
        return result == null ? "" : result.products;
    }

    public String getToast() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14184);
        if (change != null) {
            return (String) change._access$dispatch(14184, this);
        }
        return result == null ? "" : result.toast;
    }

    public String getAllZheDiscountTip() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14185);
        if (change != null) {
            return (String) change._access$dispatch(14185, this);
        }
        // Field and method names differ here and in the next three getters (discount_tip,
        // man_main_tip, origin_takeout_cost, takeout_cost_tip), so match them by the field each
        // one reads.
        return result == null ? "" : result.discount_tip;
    }

    public String getManmianTip(){
        IncrementalChange change = InstantFixClassMap.get(2234, 14186);
        if (change != null) {
            return (String) change._access$dispatch(14186, this);
        }
        return result == null ? "" : result.man_main_tip;
    }

    public String getTakeoutCostTipOrig() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14187);
        if (change != null) {
            return (String) change._access$dispatch(14187, this);
        }
        return result == null ? "" : result.origin_takeout_cost;
    }

    public String getTakeoutCost() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14188);
        if (change != null) {
            return (String) change._access$dispatch(14188, this);
        }
        return result == null ? "" : result.takeout_cost_tip;
    }

    public String getPrompt() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14189);
        if (change != null) {
            return (String) change._access$dispatch(14189, this);
        }
        return result == null ? "" : result.orderagain_prompt;
    }

    public int getFillup() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14190);
        if (change != null) {
            return ((Number) change._access$dispatch(14190, this)).intValue();
        }
        // fillup is an int, so an unassigned value and a null result both give 0.
        if (result != null) {
            return result.fillup;
        }
        return 0;
    }

    /**
     * Builds the fill-up message by appending each SpecialTip's content, in list order, to one
     * SpanTextBuilder, and colors the pieces that carry a hex color. It returns null, not an empty
     * builder, when result is null or fullup_msg has no entries. Example: the tips ("Add 5",
     * "#FF0000") and (" more", "red") give "Add 5 more" with only "Add 5" in red, because "red"
     * does not start with '#'.
     */
    public SpanTextBuilder getTips() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14191);
        if (change != null) {
            return (SpanTextBuilder) change._access$dispatch(14191, this);
        }
        if (result != null && CommonUtils.isListNotEmpty(result.fullup_msg)) {
            SpanTextBuilder textBuilder = new SpanTextBuilder();
            for (SpecialTip tip : result.fullup_msg) {
                // Only colors in "#..." form are applied as a span
                if (!TextUtils.isEmpty(tip.getColor()) && '#' == tip.getColor().charAt(0)) {
                    // Color.parseColor throws IllegalArgumentException for a '#' string it cannot
                    // read, such as "#12". Nothing here catches it, so one such tip ends the whole
                    // call.
                    int color = Color.parseColor(tip.getColor());
                    textBuilder.append(tip.getContent(), new ForegroundColorSpan(color));
                } else {
                    // A tip with no color, or with a color not starting with '#', still adds its
                    // text, just uncolored.
                    textBuilder.append(tip.getContent());
                }
            }
            return textBuilder;
        }
        return null;
    }

    public String getDiffPrice() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14192);
        if (change != null) {
            return (String) change._access$dispatch(14192, this);
        }
        return result != null ? result.diff_price : null;
    }

    public String getOverWeightString() {
        IncrementalChange change = InstantFixClassMap.get(2234, 14193);
        if (change != null) {
            return (String) change._access$dispatch(14193, this);
        }
        // Unlike getDiffPrice just above, a null result gives an empty string here.
        return result != null ? result.overweight : "";
    }

    /**
     * One dish inside a pocket. getFeatureName returns the arr_dish_tip list and getPrice returns
     * c_price; the two int fields read 0 when unset.
     */
    public static class DishItem {
        public String category_id;
        public int min_order_number;
        public String marketing_tip;
        public List<String> arr_dish_tip;
        public String name;
        public String si_id;
        public String item_id;
        public int num;
        public String c_price;

        public DishItem() {
            InstantFixClassMap.get(2231, 14144);
        }

        public String getCategoryId() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14145);
            if (change != null) {
                return (String) change._access$dispatch(14145, this);
            }
            return category_id;
        }

        public int getMinOrderNumber() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14146);
            if (change != null) {
                return ((Number) change._access$dispatch(14146, this)).intValue();
            }
            return min_order_number;
        }

        public String getMarketingTip() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14147);
            if (change != null) {
                return (String) change._access$dispatch(14147, this);
            }
            return marketing_tip;
        }

        public List<String> getFeatureName() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14148);
            if (change != null) {
                return (List<String>) change._access$dispatch(14148, this);
            }
            return arr_dish_tip;
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14149);
            if (change != null) {
                return (String) change._access$dispatch(14149, this);
            }
            return name;
        }

        public String getSi_id() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14150);
            if (change != null) {
                return (String) change._access$dispatch(14150, this);
            }
            return si_id;
        }

        public String getItem_id() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14151);
            if (change != null) {
                return (String) change._access$dispatch(14151, this);
            }
            return item_id;
        }

        public int getNum() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14152);
            if (change != null) {
                return ((Number) change._access$dispatch(14152, this)).intValue();
            }
            return num;
        }

        public String getPrice() {
            IncrementalChange change = InstantFixClassMap.get(2231, 14153);
            if (change != null) {
                return (String) change._access$dispatch(14153, this);
            }
            return c_price;
        }
    }

    /**
     * A named group of DishItems. getItem returns item_list itself, which may be null.
     */
    public static class PocketInfo {
        public int pocket_id;
        public String pocket_name;
        public List<DishItem> item_list;

        public PocketInfo() {
            InstantFixClassMap.get(2232, 14154);
        }

        public int getPocket_id() {
            IncrementalChange change = InstantFixClassMap.get(2232, 14155);
            if (change != null) {
                return ((Number) change._access$dispatch(14155, this)).intValue();
            }
            return pocket_id;
        }

        public String getPocket_name() {
            IncrementalChange change = InstantFixClassMap.get(2232, 14156);
            if (change != null) {
                return (String) change._access$dispatch(14156, this);
            }
            return pocket_name;
        }

        public List<DishItem> getItem() {
            IncrementalChange change = InstantFixClassMap.get(2232, 14157);
            if (change != null) {
                return (List<DishItem>) change._access$dispatch(14157, this);
            }
            return item_list;
        }
    }

    /**
     * A plain field holder with no getters of its own. The outer class reads each field; for
     * example, fullup_msg feeds getTips and fillup feeds getFillup.
     */
    public static class Result {
        public String discount_tip;
        public String man_main_tip;
        public List<PocketInfo> pocket_list;
        public String diff_price;
        public String overweight;
        public String origin_price;
        public String current_price;
        public String diff_takeout_price;
        public int number;
        public String package_price;
        public String products;
        public String origin_takeout_cost;
        public String takeout_cost_tip;
        public String orderagain_prompt;
        public String toast;
        public int fillup;
        public List<SpecialTip> fullup_msg;

        public Result() {
            InstantFixClassMap.get(2233, 14158);
        }
    }
}
