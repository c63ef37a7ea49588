/*
 * Unwraps a response holding shop info, recall location and a menu block, and exposes the menu
 * items as the DataSetJSONModel data set. getDataSet and getTotal both reach through
 * result.menu_info and check only result for null, so they assume menu_info is present whenever
 * result is. The nested classes are private and non-static, so no code outside this class can use
 * their types.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.List;

public class NonCateringShopViewWithoutCategoryModel extends DataSetJSONModel<NonCateringShopMenuItemModel> {

    private Result result;

    @Override
    public List<NonCateringShopMenuItemModel> getDataSet() {
        if (result != null) {
            // Returns null rather than an empty list when result is missing, so callers must check
            // before iterating.
            return result.menu_info.getMenu_list();
        }
        return null;
    }

    public int getTotal() {
        if (result != null) {
            // Zero when result is missing; otherwise the stored total_num.
            return result.menu_info.total_num;
        } else {
            return 0;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an outer model object.
     */
    private class MenuInfo {
        /**
         * 该店所有分类的菜品总数
         */
        private int total_num;

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        private ArrayList<NonCateringShopMenuItemModel> menu_list;

        public ArrayList<NonCateringShopMenuItemModel> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(
                ArrayList<NonCateringShopMenuItemModel> menu_list) {
            this.menu_list = menu_list;
        }

    }

    private class Result {

        private NonCateringShopInfoModel shop_info;
        private RecallInfo recall_info;
        private MenuInfo menu_info;

        public NonCateringShopInfoModel getShop_info() {
            return shop_info;
        }

        public RecallInfo getRecall_info() {
            return recall_info;
        }

        public MenuInfo getMenu_info() {
            return menu_info;
        }

    }

    private class RecallInfo {
        private String lng;
        private String lat;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }
    }
}
