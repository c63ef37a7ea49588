/*
 * Wraps a supermarket menu response made of a menu part and a shop part, both held in one Result.
 * getDataSet walks the menu items and stamps shop-level and menu-level values onto each one, then
 * returns that same list. getTotal reads the total count reported in the menu part. Both methods
 * treat a missing Result as empty, returning null and 0.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SupermarketListModel extends DataSetJSONModel<SupermarketItemModel> {
    /**
     * Null until filled from outside; while it is null getDataSet returns null and getTotal
     * returns 0.
     */
    private Result result;

    @Override
    public ArrayList<SupermarketItemModel> getDataSet() {
        // Stays null when there is no result. When there is one, menu_info, its menu list and
        // shop_info are dereferenced without checks, so all three are expected to be present.
        ArrayList<SupermarketItemModel> list = null;
        if (this.result != null) {
            Iterator<SupermarketItemModel> iterator = this.result.menu_info.getMenu_list().iterator();
            while (iterator.hasNext()) {
                SupermarketItemModel itemModel = iterator.next();
                // copy the shared menu and shop data onto every item
                itemModel.setKeywd(this.result.menu_info.getKeywd());
                itemModel.setBussiness_status(this.result.shop_info.getBussiness_status());
                itemModel.setTakeout_price(this.result.shop_info.getTakeout_price());
                itemModel.setStart_time(this.result.shop_info.getStart_time());
                itemModel.setCategory_flag(this.result.shop_info.getCategory_flag());
                itemModel.setFront_logistics_text(this.result.shop_info.getFront_logistics_text());
                itemModel.setShop_name(this.result.shop_info.getShop_name());
                // Derived per call from source_info; for example a source name of "baidu" marks
                // every item true, while a null source_info or a name of "Baidu" marks them false.
                itemModel.setIsBaiduDeliver(this.result.shop_info.isBaiduShop());
            }
            // The same list whose items were just changed is returned, not a copy, so calling
            // getDataSet again simply rewrites identical values onto the same objects.
            list = this.result.menu_info.getMenu_list();
        }
        return list;
    }

    /**
     * Taken from total_num as reported in the menu part, not counted from the list, so it can
     * differ from the number of items getDataSet returns.
     */
    public int getTotal() {
        int i = 0;
        if (this.result != null) {
            i = this.result.menu_info.getTotal_num();
        }
        return i;
    }

    public static class MenuInfo {
        private String is_redwd;
        private List<String> keywd;
        private ArrayList<SupermarketItemModel> menu_list;
        private int total_num;

        public String getIs_redwd() {
            return this.is_redwd;
        }

        public List<String> getKeywd() {
            return this.keywd;
        }

        public ArrayList<SupermarketItemModel> getMenu_list() {
            return this.menu_list;
        }

        public int getTotal_num() {
            return this.total_num;
        }

        public void setIs_redwd(String is_redwd) {
            this.is_redwd = is_redwd;
        }

        public void setKeywd(List<String> keywd) {
            this.keywd = keywd;
        }

        public void setMenu_list(ArrayList<SupermarketItemModel> menu_list) {
            this.menu_list = menu_list;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }
    }

    public static class ShopInfo {
        private static final String IS_BAIDU_SUPPORT_SHOP = "baidu";
        private String bussiness_status;
        private String category_flag;
        private String front_logistics_text;
        private String shop_name;
        private SourceInfo source_info;
        private String start_time;
        private String takeout_price;

        public String getBussiness_status() {
            return this.bussiness_status;
        }

        public String getCategory_flag() {
            return this.category_flag;
        }

        public String getFront_logistics_text() {
            return this.front_logistics_text;
        }

        public String getShop_name() {
            return this.shop_name;
        }

        public SourceInfo getSource_info() {
            return this.source_info;
        }

        public String getStart_time() {
            return this.start_time;
        }

        public String getTakeout_price() {
            return this.takeout_price;
        }

        /**
         * True only when source_info is present and its source name equals "baidu" exactly; the
         * comparison is case-sensitive and a null name gives false.
         */
        public boolean isBaiduShop() {
            boolean flag = false;

            if (source_info != null) {
                String s = source_info.getSource_name();
                if (s != null && s.equals("baidu")) {
                    flag = true;
                }
            }

            return flag;
        }

        public void setBussiness_status(String bussiness_status) {
            this.bussiness_status = bussiness_status;
        }

        public void setCategory_flag(String category_flag) {
            this.category_flag = category_flag;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setSource_info(SourceInfo sourceinfo) {
            source_info = sourceinfo;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTakeout_price(String takeout_price) {
            this.takeout_price = takeout_price;
        }

        public void setfront_logistics_text(String front_logistics_text) {
            this.front_logistics_text = front_logistics_text;
        }

        /**
         * Only source_name has accessors; it is the value isBaiduShop compares.
         */
        public static class SourceInfo {
            private String source_cn_name;
            private String source_name;

            public String getSource_name() {
                return this.source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }
        }
    }

    /**
     * Non-static and private, so only this class reads its two fields, and a null menu_info or
     * shop_info inside it is not guarded against.
     */
    private class Result {
        MenuInfo menu_info;
        ShopInfo shop_info;
    }
}
