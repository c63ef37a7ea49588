/*
 * Finds the price of the dish attribute combination whose options are marked selected. The
 * selected option ids are gathered in group order, joined with "_" into a key, and the key is
 * looked up in a map to get an attribute id; that id is then matched against the attribute list to
 * read its price. The methods share no state. Each one first asks InstantFixClassMap for a
 * registered replacement under its method id and, if one exists, forwards the call to it and
 * returns its result.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class DishAttrUtils {
    public DishAttrUtils() {
        InstantFixClassMap.get(2586, 16715);
    }

    /**
     * Chains collectSelectedIds, lookupByAttrs and a linear scan of list, so map must be keyed by
     * the "_"-joined selected ids and hold values that match getDishAttrId. Returns null when the
     * key is not in map or no attribute carries the found id.
     */
    public static String findDishPrice(List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> attrsList, Map<String, String> map, List<ShopMenuContentItemModel.Groupons.Ids.DishAttr> list) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2586, 16716);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16716, attrsList, map, list);
        }
        // Any missing input gives null rather than throwing.
        if (attrsList == null || map == null || list == null)
            return null;

        String price = null;
        List<String> ids = collectSelectedIds(attrsList);
        if (ids != null) {
            String dishAttrId = lookupByAttrs(ids, map);
            if (dishAttrId != null) {
                // The first attribute with a matching id wins; later duplicates are ignored.
                for (ShopMenuContentItemModel.Groupons.Ids.DishAttr attr : list) {
                    if (dishAttrId.equals(attr.getDishAttrId())) {
                        price = attr.getPrice();
                        break;
                    }
                }
            }
        }
        return price;
    }

    /**
     * The order of attrs matters: ["12","7"] builds "12_7_", trimmed to "12_7", which does not
     * match a key stored as "7_12".
     */
    public static String lookupByAttrs(List<String> attrs, Map<String, String> map) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2586, 16717);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16717, attrs, map);
        }
        if (attrs == null || map == null) {
            return null;
        }
        // The lookup key is the selected ids joined with "_".
        String key = "";
        for (String str : attrs) {
            key += str + "_";
        }
        // Drops the trailing separator left by the loop. An empty attrs list skips this and looks
        // up the empty key.
        if (key != null && key.length() > 0) {
            key = key.substring(0, key.length() - 1);
        }
        return map.get(key);
    }

    /**
     * Never returns null: a null or empty input gives an empty list. Null groups and null options
     * are skipped, and only options whose isSelect is exactly "1" are kept, in group order and
     * then option order.
     */
    public static List<String> collectSelectedIds(List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> attrsList) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2586, 16718);
        if (incrementalChange != null) {
            return (List<String>) incrementalChange._access$dispatch(16718, attrsList);
        }
        List<String> list = new ArrayList<>();
        if (attrsList != null && attrsList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs dishAttrs : attrsList) {
                if (dishAttrs == null) {
                    continue;
                }
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> attrDataList = dishAttrs.getDish_attrs_data();
                if (attrDataList != null && attrDataList.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData dishAttrData : attrDataList) {
                        if (dishAttrData != null && "1".equals(dishAttrData.getIsSelect())) {
                            list.add(dishAttrData.getId());
                        }
                    }
                }
            }
        }
        return list;
    }
}
