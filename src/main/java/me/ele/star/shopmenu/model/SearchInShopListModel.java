/*
 * Wraps an in-shop search list response whose Result holds a dish_list of menu items, and exposes
 * that list as the data set of DataSetJSONModel. Result is an inner class rather than a static
 * one, so each Result instance is tied to an enclosing SearchInShopListModel.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SearchInShopListModel extends DataSetJSONModel<ShopMenuContentItemModel>{

    public Result result;

    public SearchInShopListModel() {
        InstantFixClassMap.get(2102, 12830);
    }

    /**
     * Returns null instead of an empty list when there is no result or dish_list is empty, so
     * callers see an empty search and a missing one the same way.
     */
    @Override
    public ArrayList<ShopMenuContentItemModel> getDataSet() {
        IncrementalChange change = InstantFixClassMap.get(2102, 12831);
        return change != null ? (ArrayList<ShopMenuContentItemModel>) change._access$dispatch(12831, this)
                : this.result != null && CommonUtils.isListNotEmpty(result.dish_list) ? result.dish_list : null;
    }

    public Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(2102, 12832);
        return change != null ? (Result) change._access$dispatch(12832, this) : result;
    }

    public class Result {

        public ArrayList<ShopMenuContentItemModel> dish_list;

        public Result() {
            InstantFixClassMap.get(2101, 12827);
        }

        /**
         * Named menu_list, but it reads the dish_list field, and setMenu_list below writes that
         * same field.
         */
        public ArrayList<ShopMenuContentItemModel> getMenu_list() {
            IncrementalChange change = InstantFixClassMap.get(2101, 12828);
            return change != null ? (ArrayList<ShopMenuContentItemModel>) change._access$dispatch(12828, this) : dish_list;
        }

        public void setMenu_list(ArrayList<ShopMenuContentItemModel> dish_list) {
            IncrementalChange change = InstantFixClassMap.get(2101, 12829);
            if (change != null) {
                change._access$dispatch(12829, this, dish_list);
            } else {
                this.dish_list = dish_list;
            }
        }
    }
}
