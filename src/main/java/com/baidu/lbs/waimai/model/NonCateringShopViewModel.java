/*
 * Wraps a menu response for a non-catering shop and exposes its menu items as the data set. Result
 * gathers the category list, the shop info, the menu list with its total and recall info;
 * getDataSet stamps shop-wide values from shop_info onto each item before handing back the stored
 * list itself, so the items are changed in place and calling it again repeats the stamping.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.List;

public class NonCateringShopViewModel extends DataSetJSONModel<NonCateringShopMenuItemModel> {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Returns null when result, menu_info or menu_list is missing. When the list exists, shop_info
     * must be present too, since every pass dereferences it; an empty list is returned unchanged.
     */
    @Override
    public List<NonCateringShopMenuItemModel> getDataSet() {
        List<NonCateringShopMenuItemModel> items = null;
        if (result != null && result.menu_info != null
            && result.menu_info.menu_list != null) {
            items = result.menu_info.menu_list;
            for (NonCateringShopMenuItemModel item : items) {
                item.setBusinessStatus(result.shop_info.getBussinessStatus());
                item.setTakeout_price(result.shop_info.getTakeoutPrice());
                item.setStart_time(result.shop_info.getStartTime());
                item.setCategory_flag(result.shop_info.getCategoryFlag());
                item.setFront_logistics_text(result.shop_info.getFrontLogisticsText());
                item.setShop_name(result.shop_info.getShopName());
                item.setShopId(result.getShop_info().getShopId());
                item.setBusinessStatus(result.getShop_info().getBussinessStatus());
                item.setBaiduDeliver(result.getShop_info().isBaiduShop());
                // Each item gets the total of the whole result: a list of 20 items with total_num
                // 40 gives every one of them 40.
                item.setInResultTotalNum(getTotal());
                item.setTakeout_box_price(result.getShop_info().getTakeoutBoxPrice());
                item.setIs_store(result.shop_info.getIsStore());
            }
        }
        return items;
    }

    /**
     * Unlike getTotal, this and getShopInfo read result without a null check, so they require a
     * parsed result.
     */
    public ArrayList<NonCateringCategoryInfoModel> getCategoryInfo() {
        return result.getCategory_info();
    }

    public NonCateringShopInfoModel getShopInfo() {
        return result.shop_info;
    }

    /**
     * Falls back to 0 when result or menu_info is absent.
     */
    public int getTotal() {
        return result != null && result.menu_info != null ? result.menu_info.total_num : 0;
    }

    private class MenuInfo {
        private ArrayList<NonCateringShopMenuItemModel> menu_list;
        private int total_num;

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public ArrayList<NonCateringShopMenuItemModel> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(ArrayList<NonCateringShopMenuItemModel> menu_list) {
            this.menu_list = menu_list;
        }
    }

    private class RecallInfo {
        private String address;
        private String lat;
        private String lng;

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

    /**
     * Its fields are public and read directly by the outer class as well as through the getters.
     */
    private class Result {
        public ArrayList<NonCateringCategoryInfoModel> category_info;
        public RecallInfo recall_info;
        public NonCateringShopInfoModel shop_info;
        public MenuInfo menu_info;
        public Result() {
        }

        public ArrayList<NonCateringCategoryInfoModel> getCategory_info() {
            return category_info;
        }

        public NonCateringShopInfoModel getShop_info() {
            return shop_info;
        }

        public MenuInfo getMenu_info() {
            return menu_info;
        }
    }
}
