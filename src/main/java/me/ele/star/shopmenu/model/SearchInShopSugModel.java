/*
 * Holds an in-shop search suggestion response whose static Result wraps a list of menu items under
 * dish_list. getResult and getDish_list return the stored references, or a dispatched value when
 * InstantFixClassMap gives an IncrementalChange.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SearchInShopSugModel extends JSONModel{
    public Result result;

    public SearchInShopSugModel() {
        InstantFixClassMap.get(2104, 12837);
    }

    /**
     * Returns null when no result was set, so check it before calling getDish_list.
     */
    public Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(2104, 12838);
        return change != null ? (Result) change._access$dispatch(12838, this) : result;
    }
    public static class Result{
        public ArrayList<ShopMenuContentItemModel> dish_list;

        public Result() {
            InstantFixClassMap.get(2103, 12834);
        }

        public ArrayList<ShopMenuContentItemModel> getDish_list() {
            IncrementalChange change = InstantFixClassMap.get(2103, 12835);
            return change != null ? (ArrayList<ShopMenuContentItemModel>) change._access$dispatch(12835, this) : dish_list;
        }

        /**
         * Spelled seDish_list; it sets the same dish_list that getDish_list returns.
         */
        public void seDish_list(ArrayList<ShopMenuContentItemModel> dish_list) {
            IncrementalChange change = InstantFixClassMap.get(2103, 12836);
            if (change != null) {
                change._access$dispatch(12836, this, dish_list);
            } else {
                this.dish_list = dish_list;
            }
        }
    }

}
