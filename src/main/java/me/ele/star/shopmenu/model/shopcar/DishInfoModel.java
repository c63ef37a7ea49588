/*
 * Holds a dish inside a nested Result on top of JSONModel, along with two strings, oldSiid and
 * products, that callers set and read back. getDishModel unwraps result.dish, so callers get the
 * ShopMenuContentItemModel or null in one call. Every method except the constructors first looks
 * up an IncrementalChange under fixed numeric keys and forwards the call to it when one is
 * returned.
 */
package me.ele.star.shopmenu.model.shopcar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

public class DishInfoModel extends JSONModel {
    public Result result;
    /**
     * Stored and returned unchanged; nothing in this class derives it from the dish.
     */
    public String oldSiid;
    public String products;

    public DishInfoModel() {
        InstantFixClassMap.get(2243, 14296);
    }

    public String getOldSiid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2243, 14297);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14297, this) : oldSiid;
    }

    public void setOldSiid(String oldSiid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2243, 14298);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14298, this, oldSiid);
        } else {
            this.oldSiid = oldSiid;
        }
    }

    public String getProducts() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2243, 14299);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14299, this) : products;
    }

    public void setProducts(String products) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2243, 14300);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14300, this, products);
        } else {
            this.products = products;
        }
    }

    public ShopMenuContentItemModel getDishModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2243, 14301);
        // Returns null both when result is null and when result.dish is null, so one null check by
        // the caller covers both levels.
        return incrementalChange != null ? (ShopMenuContentItemModel) incrementalChange._access$dispatch(14301, this) : this.result == null ? null : this.result.dish;
    }

    /**
     * Nests the dish one level below DishInfoModel; getDishModel is its only reader here.
     */
    public static class Result {
        public ShopMenuContentItemModel dish;

        public Result() {
            InstantFixClassMap.get(2242, 14294);
        }
    }
}
