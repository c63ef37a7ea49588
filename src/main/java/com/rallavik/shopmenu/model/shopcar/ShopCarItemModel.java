/*
 * Holds one shop's group of cart entries, along with the nested dish, shop, discount and drug
 * records it is built from. An instance is either filled from a ShopCarOperModel through its
 * constructor, which takes each value from that model's getters, or left with field defaults. The
 * overridden base methods answer list-level questions: the shop id, the welfare activities and
 * their expanded flag, whether every dish is selected, whether the shop is in region, and whether
 * the shop is in edit mode. Edit mode is looked up through the ShopCarDataManager singleton by
 * shop id. Selection is judged over the direct dishes and the dishes nested inside each suit entry
 * together.
 */
package com.rallavik.shopmenu.model.shopcar;

import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.model.shopcar.ShopCarOperModel.SuperMarketDiscountModel;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;

import java.util.ArrayList;
import java.util.List;

public class ShopCarItemModel extends BaseShopCarItemModel {

    private ShopInfo shop_info;
    private String diff_takeout_price;
    private String products;
    private String number;
    private String origin_price;
    private String current_price;
    private String package_price;

    private String man_mian_tip;
    private List<DishModel> item_list;

    private boolean isWelfareExpand;
    /**
     * Starts true, and the constructor leaves it untouched, so an entry counts as in region until
     * setIsInRegin(false) is called.
     */
    private boolean isInRegin = true;

    private int select_kind_num;
    private String cart_type;
    private List<SuperMarketDiscountModel> suit_list;

    private String bdwm_url_order;

    private List<DiscountItem> discount_list;

    private String overweight;

    public ShopCarItemModel() {
    }

    /**
     * With a null model every field keeps its default: strings and lists null, select_kind_num 0,
     * isInRegin true. Lists are assigned exactly as the model's getters return them.
     */
    public ShopCarItemModel(ShopCarOperModel model) {
        if (model != null) {
            shop_info = model.getShopInfo();
            diff_takeout_price = model.getDiff_takeout_price();
            products = model.getProducts();
            number = model.getNumber();
            origin_price = model.getOrigin_price();
            current_price = model.getCurrent_price();
            package_price = model.getPackage_price();
            item_list = model.getItem_list();
            isWelfareExpand = false;
            select_kind_num = model.getSelectKindNum();
            cart_type = model.getCartType();
            suit_list = model.getSuitList();
            bdwm_url_order = model.getBdwmUrlOrder();
            discount_list = model.getDiscount_list();
            overweight = model.getOverWeight();
        }
    }

    public int getSelectKindNum() {
        return select_kind_num;
    }

    public List<SuperMarketDiscountModel> getSuitList() {
        return suit_list;
    }

    public void setSuitList(List<SuperMarketDiscountModel> list) {
        suit_list = list;
    }

    public String getCartType() {
        return cart_type;
    }

    public void setCartType(String cartType) {
        cart_type = cartType;
    }

    public void setIsInRegin(boolean isInRegin) {
        this.isInRegin = isInRegin;
    }


    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        // Reads the nested class's private list directly and gives null when there is no shop
        // info, so callers must handle null rather than an empty list.
        return shop_info == null ? null : shop_info.welfare_info;
    }

    @Override
    public boolean isExpanded() {
        return isWelfareExpand;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        this.isWelfareExpand = isExpanded;
    }

    public ShopInfo getShopInfo() {
        return shop_info;
    }

    public String getDiffTakeoutPrice() {
        return diff_takeout_price;
    }

    public String getProducts() {
        return products;
    }

    public String getNumber() {
        return number;
    }

    public String getOriginPrice() {
        return origin_price;
    }

    public String getCurrentPrice() {
        return current_price;
    }

    public String getPackagePrice() {
        return package_price;
    }

    public String getManMianTip() {
        return man_mian_tip;
    }

    public List<DishModel> getItemList() {
        return item_list;
    }

    public List<DiscountItem> getDiscount_list() {
        return discount_list;
    }

    public String getBdwm_url_order() {
        return bdwm_url_order;
    }

    public String getOverweight() {
        return overweight;
    }

    @Override
    public String getShopId() {
        // Falls back to an empty string rather than null when shop info is absent, and getIsInEdit
        // passes this value on unchanged.
        return shop_info != null ? shop_info.shop_id : "";
    }

    /**
     * True only when at least one dish exists across item_list and all suit entries and none of
     * them is marked "0". For example, dishes marked "1" and "0" give false, and an entry with no
     * dishes at all also gives false.
     */
    @Override
    public boolean getIsSelect() {
        List<DishModel> list = new ArrayList<DishModel>();
        if (item_list != null) {
            list.addAll(item_list);
        }
        // Suit entries that are null or have a null dish list are skipped, so they neither add
        // dishes nor block selection.
        if (WMUtils.hasContent(suit_list)) {
            for (SuperMarketDiscountModel model : suit_list) {
                if (model != null && model.getItem_list() != null) {
                    list.addAll(model.getItem_list());
                }
            }
        }
        if (WMUtils.hasContent(list)) {
            for (DishModel dish : list) {
                // Only the exact string "0" counts as unselected; a dish whose is_select is null
                // or any other value is treated as selected.
                if ("0".equals(dish.is_select)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean getIsInRegin() {
        return isInRegin;
    }

    @Override
    public boolean getIsInEdit() {
        // Edit mode is held in the ShopCarDataManager singleton, not in this model, and is looked
        // up by shop id on every call.
        return ShopCarDataManager.getInstance().isEditMode(getShopId());
    }

    public static class ShopInfo {

        private String shop_id;
        private String shop_name;
        private String bussiness_status;
        private String brand_type;
        private String bdwm_url;

        /**
         * Read directly by the outer getWelfareActInfos, which is how welfare activities reach the
         * cart entry.
         */
        private List<WelfareActInfo> welfare_info;

        public String getBrandType() {
            return brand_type;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setBussiness_status(String bussiness_status) {
            this.bussiness_status = bussiness_status;
        }

        public String getJumpUrl() {
            return bdwm_url;
        }

         public void setJumpUrl(String bdwmUrl) {
             bdwm_url = bdwmUrl;
         }

        public String getShopName() {
            return shop_name;
        }

        public String getShopId() {
            return shop_id;
        }

        public String getBussinessStatus() {
            return bussiness_status;
        }
    }

    public static class DishModel {
        private String name;
        private String si_id;
        private String item_id;
        private int num;
        private int left_num;
        private int min_order_number;
        private String c_price;
        private String o_price;
        private String item_status;
        private String is_select;
        private String marking_tip;

        private String reduce_price_text;

        private String leftnum_tip;
        private String activity_tip;
        private String url;

        private String packages;
        private String groupons;
        private String items;

        private List<String> arr_dish_tip;

        private String bdwm_url;

        // 处方药
        private ShopCarItemModel.DrugInfo drug_info;

        // 是否已经上报
        private boolean isSendStat;

        /**
         * Clamps the stored minimum to at least one: a stored 0 or a negative value yields 1,
         * while 3 yields 3.
         */
        public int getMinOrderNum() {
            return min_order_number > 1 ? min_order_number : 1;
        }

        public void setSendStat(boolean isSendStat) {
            this.isSendStat = isSendStat;
        }

        public boolean isSendStat() {
            return isSendStat;
        }

        public String getReducePriceText() {
            return reduce_price_text;
        }

        public String getPackages() {
            return packages;
        }

        public String getItemsJsonString() {
            return items;
        }

        public String getGroupons() {
            return groupons;
        }

        public List<String> getDishTip() {
            return arr_dish_tip;
        }

        /**
         * Returns an empty string when the dish has no drug info, but passes through whatever text
         * the drug info holds, which may itself be null.
         */
        public String getPrescriptionText() {
            return drug_info == null ? "" : drug_info.getPrescriptionText();
        }

        public String getJumpUrl() {
            return bdwm_url;
        }

        public void setJumpUrl(String jumpUrl) {
            bdwm_url = jumpUrl;
        }

        public String getName() {
            return name;
        }

        public String getSi_id() {
            return si_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public int getNum() {
            return num;
        }

        public int getLeft_num() {
            return left_num;
        }


        public String getC_price() {
            return c_price;
        }

        public String getO_price() {
            return o_price;
        }

        public String getItem_status() {
            return item_status;
        }

        public String getIs_select() {
            return is_select;
        }

        public String getMarking_tip() {
            return marking_tip;
        }

        public String getLeftnum_tip() {
            return leftnum_tip;
        }

        public String getActivity_tip() {
            return activity_tip;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One discount line whose type, message and price are all kept as strings; no parsing happens
     * here.
     */
    public static class DiscountItem {
        private String type;
        private String msg;
        private String price;

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * Prescription details for a dish; DishModel reads the text through getPrescriptionText so its
     * callers never touch a null drug_info.
     */
    public static class DrugInfo {
        private String prescription_type;
        private String prescription_type_text;

        public String getPrescriptionText() {
            return prescription_type_text;
        }

        public String getPrescription_type() {
            return prescription_type;
        }
    }
}
