/*
 * Models a response that offers similar shops, with suggested shops as a fallback, and flattens it
 * into one list of ShopItemModel. getDataSet reads Result's SimilarShop and SuggestShop and
 * refills the shops field, which it then returns. Result also carries current_shop, which
 * getDataSet does not use. Each method first asks InstantFixClassMap for an IncrementalChange and,
 * if one is found, forwards the call through _access$dispatch.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class FindSimilarModel extends DataSetJSONModel<ShopItemModel> {

    public Result result;
    /**
     * Created once and reused; getDataSet clears and refills it on every call, so a list returned
     * earlier changes with later calls.
     */
    public List<ShopItemModel> shops = new ArrayList<ShopItemModel>();

    public FindSimilarModel() {
        InstantFixClassMap.get(4389, 28711);
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4389, 28712);
        if (incrementalChange != null) {
            return (Result) incrementalChange._access$dispatch(28712, this);
        }

        // Yields result unchanged, including null.
        return result != null ? result : null;
    }

    @Override
    public List<ShopItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4389, 28713);
        if (incrementalChange != null) {
            return (List<ShopItemModel>) incrementalChange._access$dispatch(28713, this);
        }
        // Clearing first stops shops from earlier calls piling up; without it, each call would
        // append the same shops again.
        shops.clear();
        // Similar shops win only when their list is non-null and non-empty. For example, similar
        // with 0 shops and suggest with 3 gives the 3 suggested shops. When neither has any, the
        // list comes back empty rather than null.
        if (result != null && result.getSimilar_shop() != null && result.getSimilar_shop().getShops() != null && !result.getSimilar_shop().getShops().isEmpty()) {
            shops.addAll(result.getSimilar_shop().getShops());
        } else if (result != null && result.getSuggest_shop() != null && result.getSuggest_shop().getShops() != null && !result.getSuggest_shop().getShops().isEmpty()) {
            shops.addAll(result.getSuggest_shop().getShops());
        }
        return shops;
    }

    /**
     * Inner (non-static) class, like SimilarShop and SuggestShop, so each instance needs an
     * enclosing FindSimilarModel.
     */
    public class Result {
        public SimilarShop similar_shop;
        public SuggestShop suggest_shop;
        public ShopItemModel current_shop;

        public Result() {
            InstantFixClassMap.get(4386, 28701);
        }

        public ShopItemModel getCurrent_shop() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4386, 28702);
            if (incrementalChange != null) {
                return (ShopItemModel) incrementalChange._access$dispatch(28702, this);
            }
            return current_shop;
        }

        public SimilarShop getSimilar_shop() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4386, 28703);
            if (incrementalChange != null) {
                return (SimilarShop) incrementalChange._access$dispatch(28703, this);
            }
            return similar_shop;
        }

        public SuggestShop getSuggest_shop() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4386, 28704);
            if (incrementalChange != null) {
                return (SuggestShop) incrementalChange._access$dispatch(28704, this);
            }
            return suggest_shop;
        }
    }

    public class SimilarShop {
        public String header;
        /**
         * An ArrayList, as is SuggestShop.shops. addAll copies its element references into the
         * outer shops list, so later adds or removes here show there only after getDataSet runs
         * again.
         */
        public ArrayList<ShopItemModel> shops;

        public SimilarShop() {
            InstantFixClassMap.get(4387, 28705);
        }

        public ArrayList<ShopItemModel> getShops() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4387, 28706);
            if (incrementalChange != null) {
                return (ArrayList<ShopItemModel>) incrementalChange._access$dispatch(28706, this);
            }
            return shops;
        }

        public String getHeader() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4387, 28707);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28707, this);
            }
            return header;
        }
    }

    public class SuggestShop {
        public String header;
        public ArrayList<ShopItemModel> shops;

        public SuggestShop() {
            InstantFixClassMap.get(4388, 28708);
        }

        public ArrayList<ShopItemModel> getShops() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4388, 28709);
            if (incrementalChange != null) {
                return (ArrayList<ShopItemModel>) incrementalChange._access$dispatch(28709, this);
            }
            return shops;
        }

        public String getHeader() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4388, 28710);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28710, this);
            }
            return header;
        }
    }
}
