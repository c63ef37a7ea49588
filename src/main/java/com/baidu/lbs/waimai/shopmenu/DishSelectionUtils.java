/*
 * Reads and resets the select flags of a set meal's dishes, and builds the pick-count text of a
 * group. The check methods scan the attribute list and the nested feature lists of a dish, and
 * stop at the first value whose isSelect is "1". The clear methods walk the same lists and set
 * every non-null entry back to "0" with a count of 0. A dish (Ids) and the set meal itself
 * (initModel) go through the same private clear helpers, so both are reset the same way.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.res.Resources;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;

import java.util.List;

/**
 * The attribute (size) and feature (flavour) choices of a dish in a set meal: "1" in isSelect marks
 * a chosen option, and its count says how many.
 */
public final class DishSelectionUtils {

    private DishSelectionUtils() {
    }

    static boolean hasAttributes(Ids ids) {
        // A null dish, a null list and an empty list all count as having no attributes, so callers
        // can skip their own null checks.
        return ids != null && ids.getDishAttrs() != null && !ids.getDishAttrs().isEmpty();
    }

    static boolean isAttrChecked(Ids ids) {
        if (hasAttributes(ids)) {
            for (DishAttr attr : ids.getDishAttrs()) {
                // Putting the constant first keeps a null isSelect from throwing, and null
                // attributes are skipped.
                if (attr != null && "1".equals(attr.getIsSelect())) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isFeatureChecked(Ids ids) {
        // Unlike the attribute check, this needs no non-empty test: an empty features list runs no
        // loop and gives false.
        if (ids != null && ids.getDishFeaturess() != null) {
            for (DishFeatures features : ids.getDishFeaturess()) {
                if (features != null && features.getDishFeaturesDatas() != null) {
                    for (DishFeaturesData data : features.getDishFeaturesDatas()) {
                        if (data != null && "1".equals(data.getIsSelect())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    static void clearAttrSelection(Ids ids) {
        if (hasAttributes(ids)) {
            clearAttrs(ids.getDishAttrs());
        }
    }

    static void clearFeatureSelection(Ids ids) {
        if (ids != null) {
            clearFeatures(ids.getDishFeaturess());
        }
    }

    static void clearSelection(Ids ids) {
        // Attributes are cleared before features, though neither step depends on the other, and
        // each one tolerates a null dish.
        clearAttrSelection(ids);
        clearFeatureSelection(ids);
    }

    /**
     * Clears the options chosen on the set meal itself before its groups are shown.
     */
    static void initModel(ShopMenuContentItemModel dishModel) {
        if (dishModel != null) {
            clearAttrs(dishModel.getDishAttrs());
            clearFeatures(dishModel.getDishFeaturess());
        }
    }

    private static void clearAttrs(List<DishAttr> attrs) {
        if (attrs != null) {
            for (DishAttr attr : attrs) {
                if (attr != null) {
                    // Both the flag and the count go back to zero, so afterwards the option no
                    // longer reads as chosen either by isAttrChecked or by a count test.
                    attr.setIsSelect("0");
                    attr.setCurrentNum(0);
                }
            }
        }
    }

    private static void clearFeatures(List<DishFeatures> featuresList) {
        if (featuresList != null) {
            for (DishFeatures features : featuresList) {
                if (features != null && features.getDishFeaturesDatas() != null) {
                    for (DishFeaturesData data : features.getDishFeaturesDatas()) {
                        if (data != null) {
                            data.setIsSelect("0");
                            data.setCurrentBuyNum(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * How many dishes a set-meal group takes, e.g. a fixed group of 2, a required pick of 1 to 3
     * or an optional pick of 0 to 2.
     */
    public static String getSelectionText(ShopMenuContentItemModel.Groupons groupons, Resources resources) {
        // A fixed group shows only its maximum, through the format string's placeholder; for
        // example, maxNum 2 fills in 2. Neither the minimum nor the required flag is read.
        if ("1".equals(groupons.getIsFixedGroup())) {
            return String.format(resources.getString(R.string.waimai_shopmenu_fixed_group_desc), groupons.getMaxNum());
        }
        StringBuilder sb = new StringBuilder();
        if (GroupMenuAdapter.isRequiredGroup(groupons)) {
            sb.append(resources.getString(R.string.waimai_shopmenu_group_title_single));
            sb.append(groupons.getMinNum());
            // A required group adds the join sign and the maximum only when GroupMenuAdapter
            // judges it neither a single group nor a same-required-number group. For min 1 and max
            // 3 that gives the single title, "1", the join sign, "3", then the dish state text.
            if (!GroupMenuAdapter.isSingleGroup(groupons) && !GroupMenuAdapter.isSameRequiredNumGroup(groupons)) {
                sb.append(resources.getString(R.string.waimai_shopmenu_group_title_join_icon));
                sb.append(groupons.getMaxNum());
            }
        } else {
            // An optional group always shows the full range; for example, min 0 and max 2 give the
            // multiple title, "0", the join sign, then "2".
            sb.append(resources.getString(R.string.waimai_shopmenu_group_title_multiple));
            sb.append(groupons.getMinNum());
            sb.append(resources.getString(R.string.waimai_shopmenu_group_title_join_icon));
            sb.append(groupons.getMaxNum());
        }
        sb.append(resources.getString(R.string.waimai_shopmenu_group_dish_state_text));
        return sb.toString();
    }
}
