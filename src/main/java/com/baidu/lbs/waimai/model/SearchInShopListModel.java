/*
 * Search results inside one shop, mapped into a dish list under "result".
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;

public class SearchInShopListModel
        extends DataSetJSONModel<ShopMenuContentItemModel> {

    private Result result;

    /**
     * Returns the dish list only when a result exists and Utils.hasContent accepts the list;
     * otherwise null.
     */
    @Override
    public ArrayList<ShopMenuContentItemModel> getDataSet() {
        return (result != null && Utils.hasContent(result.dish_list)) ? result.dish_list
                : null;
    }

    public Result getResult() {
        return result;
    }

    public class Result {
        ArrayList<ShopMenuContentItemModel> dish_list;

        /**
         * Despite the menu name, reads and writes the dish_list field.
         */
        public ArrayList<ShopMenuContentItemModel> getMenu_list() {
            return dish_list;
        }

        public void setMenu_list(ArrayList<ShopMenuContentItemModel> menu_list) {
            this.dish_list = menu_list;
        }
    }

}
