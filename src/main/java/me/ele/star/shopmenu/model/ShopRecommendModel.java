/*
 * Wraps a JSON reply whose result holds a list of recommended shops and a list of shop tags. The
 * two getters read them out, returning null rather than throwing when result is absent.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopRecommendModel extends JSONModel {

    public Result result;

    public ShopRecommendModel() {
        InstantFixClassMap.get(2221, 14062);
    }

    /**
     * Shop recommend list list.
     *
     * @return the list
     */
    public List<ShopRecommendItemModel> getShopRecommendList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2221, 14063);
        // A missing result gives null, not an empty list, so callers must check for null.
        // Otherwise the list is returned as stored, and it may be null itself.
        return incrementalChange != null ? (List<ShopRecommendItemModel>) incrementalChange._access$dispatch(14063, this)
                : null == result ? null : result.similarshop;
    }

    /**
     * Gets shop tag.
     *
     * @return the shop tag
     */
    public List<ShopDiscoveryModel.ShopTag> getShopTag() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2221, 14064);
        return incrementalChange != null ? (List<ShopDiscoveryModel.ShopTag>) incrementalChange._access$dispatch(14064, this)
                : null == result ? null : result.shop_tag;
    }

    /**
     * The type Result.
     */
    public static class Result {

        public List<ShopDiscoveryModel.ShopTag> shop_tag;
        /**
         * getShopRecommendList returns this list and getShopTag returns shop_tag.
         */
        public List<ShopRecommendItemModel> similarshop;

        public Result() {
            InstantFixClassMap.get(2220, 14059);
        }
    }
}
