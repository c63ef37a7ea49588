/*
 * Wraps a cart-list response and flattens it into one data set: cart entries in region, then those
 * out of region, then recommended shops. Accessors expose each list, the unique-item count and the
 * response's welfare icon map, returning null or a fallback when there is no result. Icon URL
 * lookup uses a static map shared by all instances. While that map is null, getWelfareInfoIconUrl
 * returns an empty string, so setWelfareIconMap must be called first.
 */
package com.rallavik.shopmenu.model.shopcar;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCarListModel extends DataSetJSONModel<BaseShopCarItemModel> {

    private Result result;

    public static HashMap<String, String> WELFARE_ICON_MAP;

    public ShopCarListModel() {

    }

    public List<ShopCarItemModel> getCartList() {
        return result == null ? null : result.cart_list;
    }

    public List<ShopCarItemModel> getOutRangeList() {
        return result == null ? null : result.cart_list_not_inregion;
    }

    public List<ShopCarRecommendModel> getRecommendList() {
        return result == null ? null : result.shops;
    }

    public HashMap<String, String> getWelfareIconMap() {
        return result == null ? null : result.welfare_icon;
    }

    /**
     * Returns "0" both when there is no result and when the count is null or empty.
     */
    public String getUniqueNum() {
        return result == null ? "0" : TextUtils.isEmpty(result.all_unique_items) ?
                "0" : result.all_unique_items;
    }

    /**
     * Builds a new list on each call; empty sublists are skipped, and with no result the list is
     * empty, never null.
     */
    @Override
    public List<BaseShopCarItemModel> getDataSet() {
        List<BaseShopCarItemModel> dataset = new ArrayList<BaseShopCarItemModel>();
        if (result == null) {
            return dataset;
        }
        if (Utils.hasContent(result.cart_list)) {
            dataset.addAll(result.cart_list);
        }
        if (Utils.hasContent(result.cart_list_not_inregion)) {
            dataset.addAll(result.cart_list_not_inregion);
        }
        if (Utils.hasContent(result.shops)) {
            dataset.addAll(result.shops);
        }
        return dataset;
    }

    public static String getWelfareInfoIconUrl(String welfareType, int maxWidth, int maxHeight) {
        if (WELFARE_ICON_MAP == null || TextUtils.isEmpty(welfareType)) {
            return "";
        }
        String url = WELFARE_ICON_MAP.get(welfareType);
        if (!TextUtils.isEmpty(url)) {
            return Utils.convertURLNew(url, maxWidth, maxHeight);
        }
        return "";
    }

    /**
     * Replaces rather than merges: an existing map is cleared before the new entries are copied
     * in.
     */
    public static void setWelfareIconMap(HashMap<String, String> welfareIconMap) {
        if (WELFARE_ICON_MAP == null) {
            WELFARE_ICON_MAP = new HashMap<String, String>();
        } else {
            WELFARE_ICON_MAP.clear();
        }
        WELFARE_ICON_MAP.putAll(welfareIconMap);
    }

    public static class Result {
        private List<ShopCarItemModel> cart_list;
        private List<ShopCarItemModel> cart_list_not_inregion;
        private HashMap<String, String> welfare_icon;
        private List<ShopCarRecommendModel> shops;

        private String all_unique_items;
    }

}
