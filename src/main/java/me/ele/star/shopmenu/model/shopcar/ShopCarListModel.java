/*
 * Holds one parsed shopping-cart response and hands its parts to callers. The nested Result
 * carries the in-region cart list, the out-of-region cart list, recommended shops, a unique-item
 * count string and a welfare icon map. The instance getters return null while result is null.
 * getDataSet flattens the three lists into one list for the base class. Separately,
 * setWelfareIconMap fills a static map shared by all instances, which getWelfareInfoIconUrl reads
 * to turn an icon type into a sized image URL, so it must be called before URLs can be found.
 */
package me.ele.star.shopmenu.model.shopcar;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopCarListModel extends DataSetJSONModel<BaseShopCarItemModel> {
    public Result result;
    /**
     * Static and shared across every instance, unlike result.welfare_icon. It stays null until
     * setWelfareIconMap first runs.
     */
    public static HashMap<String, String> WELFARE_ICON_MAP;

    public ShopCarListModel() {
        super();
        InstantFixClassMap.get(2250, 14381);
    }

    public static class Result {
        public List<ShopCarItemModel> cart_list;
        public List<ShopCarRecommendModel> shops;
        public String all_unique_items;
        public HashMap<String, String> welfare_icon;
        public List<ShopCarItemModel> cart_list_not_inregion;

        public Result() {
            InstantFixClassMap.get(2249, 14375);
        }
    }

    public List<ShopCarItemModel> getCartList() {
        // Each method first asks InstantFixClassMap for a replacement. If one is returned, the
        // call is dispatched to it with this method's id and the body below is skipped.
        IncrementalChange change = InstantFixClassMap.get(2250, 14382);
        if (null != change) {
            return (List<ShopCarItemModel>) change._access$dispatch(14382, this);
        }

        // A missing result gives null rather than an empty list, so callers must check for null.
        return result == null ? null : result.cart_list;
    }

    public List<ShopCarItemModel> getOutRangeList() {
        IncrementalChange change = InstantFixClassMap.get(2250, 14383);
        if (null != change) {
            return (List<ShopCarItemModel>) change._access$dispatch(14383, this);
        }

        return result == null ? null : result.cart_list_not_inregion;
    }

    public List<ShopCarRecommendModel> getRecommendList() {
        IncrementalChange change = InstantFixClassMap.get(2250, 14384);
        if (null != change) {
            return (List<ShopCarRecommendModel>) change._access$dispatch(14384, this);
        }

        return result == null ? null : result.shops;
    }

    public HashMap<String, String> getWelfareIconMap() {
        IncrementalChange change = InstantFixClassMap.get(2250, 14385);
        if (null != change) {
            return (HashMap<String, String>) change._access$dispatch(14385, this);
        }

        return result == null ? null : result.welfare_icon;
    }

    public String getUniqueNum() {
        IncrementalChange change = InstantFixClassMap.get(2250, 14386);
        if (null != change) {
            return (String) change._access$dispatch(14386, this);
        }

        // Returns "0" when result is null or the count string is null or empty, so callers never
        // get null. The text is not checked to be numeric.
        return result == null ? "0" : TextUtils.isEmpty(result.all_unique_items) ? "0" : result.all_unique_items;
    }

    @Override
    public List<BaseShopCarItemModel> getDataSet() {
        IncrementalChange change = InstantFixClassMap.get(2250, 14387);
        if (null != change) {
            return (List<BaseShopCarItemModel>) change._access$dispatch(14387, this);
        }

        // The order is fixed: in-region carts, then out-of-region carts, then recommended shops. A
        // new list is built on each call, so changing it leaves result untouched.
        List<BaseShopCarItemModel> dataSet = new ArrayList<>();
        if (this.result == null) {
            // Returns an empty list rather than null, so adapters can iterate without a null
            // check.
            return dataSet;
        }
        // A list is added only when Utils.isNotEmpty accepts it, so a missing section is skipped
        // without shifting the order of the others.
        if (Utils.isNotEmpty(this.result.cart_list)) {
            dataSet.addAll(this.result.cart_list);
        }
        if (Utils.isNotEmpty(this.result.cart_list_not_inregion)) {
            dataSet.addAll(this.result.cart_list_not_inregion);
        }
        if (Utils.isNotEmpty(this.result.shops)) {
            dataSet.addAll(this.result.shops);
        }

        return dataSet;
    }

    public static String getWelfareInfoIconUrl(String type, int width, int height) {

        IncrementalChange change = InstantFixClassMap.get(2250, 14388);
        if (null != change) {
            // The int arguments are boxed into Integer because the dispatch call takes objects.
            return (String) change._access$dispatch(14388, type, new Integer(width), new Integer(height));
        }
        // The empty string is the single "no icon" result: the map is unset, type is empty, or the
        // type maps to an empty or absent URL. For example, with map {"a": "x"} and type "b", the
        // lookup gives null and the method returns "".
        String infoIconUrl = "";
        if (ShopCarListModel.WELFARE_ICON_MAP == null) {
            return infoIconUrl;
        }
        if (TextUtils.isEmpty(type)) {
            return infoIconUrl;
        }
        String wflareUrl = ShopCarListModel.WELFARE_ICON_MAP.get(type);
        if (TextUtils.isEmpty(wflareUrl)) {
            return infoIconUrl;
        }
        // The stored base URL is sized by Utils.buildImageUrl using the caller's width and height.
        return Utils.buildImageUrl(wflareUrl, width, height);
    }

    public static void setWelfareIconMap(HashMap<String, String> welfareIconMap) {

        IncrementalChange change = InstantFixClassMap.get(2250, 14389);
        if (null != change) {
            change._access$dispatch(14389, welfareIconMap);
            return;
        }

        // The existing map object is reused and cleared, so a new call replaces all earlier
        // entries instead of merging with them. A null argument leaves the map empty, and putAll
        // then throws a NullPointerException.
        if (ShopCarListModel.WELFARE_ICON_MAP == null) {
            ShopCarListModel.WELFARE_ICON_MAP = new HashMap<>();
        } else {
            ShopCarListModel.WELFARE_ICON_MAP.clear();
        }
        ShopCarListModel.WELFARE_ICON_MAP.putAll(welfareIconMap);
    }
}
