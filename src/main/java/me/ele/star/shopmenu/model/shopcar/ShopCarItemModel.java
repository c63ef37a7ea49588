/*
 * Holds one shop's cart entry: the shop's details, price figures kept as strings, the dish list,
 * discount lines and suit lists, mostly copied from a ShopCarOperModel by the one-argument
 * constructor. It answers the base class's questions itself: selection means every dish in the
 * entry is selected, region and expand flags come from plain fields, and edit state is looked up
 * in the ShopCarManager singleton by shop id. Each getter and setter first asks
 * InstantFixClassMap.get for an IncrementalChange; when one comes back, the call is handed to its
 * _access$dispatch with the same method number and the result is cast, otherwise the field is
 * used. The nested ShopInfo, DiscountItem, DishModel and DrugInfo are field holders that follow
 * the same accessor pattern.
 */
package me.ele.star.shopmenu.model.shopcar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * All fields are public and mutable, so anything holding the object can change them without going
 * through the setters or the dispatch check.
 */
public class ShopCarItemModel extends BaseShopCarItemModel {
    /**
     * Source for getShopId and getWelfareActInfos; when it is null those return an empty string
     * and null.
     */
    public ShopInfo shop_info;
    /**
     * The price and count fields below are kept as the strings the source model returned; nothing
     * in this class parses or checks them.
     */
    public String diff_takeout_price;
    public String products;
    public String number;
    public String origin_price;
    public String current_price;
    public String package_price;
    /**
     * Neither constructor fills this field, so getManMianTip returns null unless it is assigned
     * directly.
     */
    public String man_mian_tip;
    /**
     * getIsSelect joins these dishes with the dishes of every suit in suit_list.
     */
    public List<DishModel> item_list;
    public List<DiscountItem> discount_list;
    /**
     * Starts as true in both constructors and changes only through setIsInRegin or direct
     * assignment.
     */
    public boolean isInRegin;
    /**
     * Backs isExpanded and setExpanded, so the expand state lives in this object.
     */
    public boolean isWelfareExpand;
    public String bdwm_url_order;
    public String overweight;
    public int select_kind_num;
    public String cart_type;
    /**
     * Each suit carries its own dish list; those dishes take part in the selection check alongside
     * item_list.
     */
    public List<ShopCarOperModel.SuperMarketDiscountModel> suit_list;

    /**
     * Stores whatever the ShopCarOperModel getters return, with no copying done here, so the lists
     * are shared with the source unless its getters copy them. With a null argument only isInRegin
     * is set, and every other field keeps its Java default (null, 0 or false).
     */
    public ShopCarItemModel(ShopCarOperModel shopCarOperModel) {
        InstantFixClassMap.get(2248, 14348);
        // Set before the null check so both branches end with the entry marked in region.
        this.isInRegin = true;
        if (shopCarOperModel != null) {
            this.shop_info = shopCarOperModel.getShopInfo();
            this.diff_takeout_price = shopCarOperModel.getDiff_takeout_price();
            this.products = shopCarOperModel.getProducts();
            this.number = shopCarOperModel.getNumber();
            this.origin_price = shopCarOperModel.getOrigin_price();
            this.current_price = shopCarOperModel.getCurrent_price();
            this.package_price = shopCarOperModel.getPackage_price();
            this.item_list = shopCarOperModel.getItem_list();
            // Stated explicitly so a new entry always starts collapsed, whatever the source holds.
            this.isWelfareExpand = false;
            this.select_kind_num = shopCarOperModel.getSelectKindNum();
            this.cart_type = shopCarOperModel.getCartType();
            this.suit_list = shopCarOperModel.getSuitList();
            this.bdwm_url_order = shopCarOperModel.getBdwmUrlOrder();
            this.discount_list = shopCarOperModel.getDiscount_list();
            this.overweight = shopCarOperModel.getOverWeight();
        }
    }

    /**
     * Leaves every field but isInRegin at its default; callers must fill the public fields
     * themselves.
     */
    public ShopCarItemModel() {
        InstantFixClassMap.get(2248, 14347);
        this.isInRegin = true;
    }

    public int getSelectKindNum() {
        // When the lookup returns an IncrementalChange, the result comes from its dispatch and is
        // unboxed from Number; otherwise the copied select_kind_num is returned.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14349);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14349, this)).intValue() : this.select_kind_num;
    }

    public List<ShopCarOperModel.SuperMarketDiscountModel> getSuitList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14350);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(14350, this) : this.suit_list;
    }

    /**
     * Replaces the list reference; getIsSelect reads this field directly, so the new suits count
     * at the next call.
     */
    public void setSuitList(List<ShopCarOperModel.SuperMarketDiscountModel> list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14351);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14351, this, list);
        } else {
            this.suit_list = list;
        }
    }

    public String getCartType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14352);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14352, this) : this.cart_type;
    }

    public void setCartType(String cartType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14353);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14353, this, cartType);
        } else {
            this.cart_type = cartType;
        }
    }

    /**
     * Setters with a primitive argument box it before handing it to the dispatch call.
     */
    public void setIsInRegin(boolean isInRegin) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14354);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14354, this, new Boolean(isInRegin));
        } else {
            this.isInRegin = isInRegin;
        }
    }

    /**
     * Reads through shop_info, so the welfare list changes with whatever ShopInfo the entry holds.
     */
    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14355);
        // Returns null, not an empty list, when shop_info is missing; callers must check for null.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(14355, this) : this.shop_info == null ? null : this.shop_info.welfare_info;
    }

    @Override
    public CollectionCoupon getCollection_coupon() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14356);
        // Unless the call is dispatched, this always returns null, since the class has no coupon
        // field.
        return incrementalChange != null ? (CollectionCoupon) incrementalChange._access$dispatch(14356, this) : null;
    }

    @Override
    public boolean isExpanded() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14357);
        // Reports isWelfareExpand, which setExpanded writes and the copying constructor sets to
        // false.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(14357, this)).booleanValue() : this.isWelfareExpand;
    }

    @Override
    public void setExpanded(boolean expanded) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14358);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14358, this, new Boolean(expanded));
        } else {
            this.isWelfareExpand = expanded;
        }
    }

    /**
     * Returns the same ShopInfo instance, so changes through it show up in getShopId and
     * getWelfareActInfos.
     */
    public ShopInfo getShopInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14359);
        return incrementalChange != null ? (ShopInfo) incrementalChange._access$dispatch(14359, this) : this.shop_info;
    }

    public String getDiffTakeoutPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14360);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14360, this) : this.diff_takeout_price;
    }

    public String getProducts() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14361);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14361, this) : this.products;
    }

    public String getNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14362);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14362, this) : this.number;
    }

    public String getOriginPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14363);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14363, this) : this.origin_price;
    }

    public String getCurrentPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14364);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14364, this) : this.current_price;
    }

    public String getPackagePrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14365);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14365, this) : this.package_price;
    }

    public String getManMianTip() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14366);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14366, this) : this.man_mian_tip;
    }

    /**
     * Only item_list is returned here; suit dishes are reached through getSuitList.
     */
    public List<DishModel> getItemList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14367);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(14367, this) : this.item_list;
    }

    public List<DiscountItem> getDiscount_list() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14368);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(14368, this) : this.discount_list;
    }

    public String getBdwm_url_order() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14369);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14369, this) : this.bdwm_url_order;
    }

    public String getOverweight() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14370);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14370, this) : this.overweight;
    }

    /**
     * Used as the lookup key in getIsInEdit.
     */
    @Override
    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14371);
        // Falls back to an empty string only when shop_info itself is null; a ShopInfo with a null
        // shop_id still yields null.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14371, this) : this.shop_info != null ? this.shop_info.shop_id : "";
    }

    /**
     * True only when there is at least one dish across item_list and all suit lists, and none of
     * them has is_select equal to "0". For example, two dishes marked "1" plus a suit dish marked
     * "0" give false, while the same two dishes alone give true.
     */
    @Override
    public boolean getIsSelect() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14372);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(14372, this)).booleanValue();
        }
        // A fresh list is built, so item_list and the suit lists themselves are never changed by
        // this check.
        ArrayList arrayList = new ArrayList();
        if (this.item_list != null) {
            arrayList.addAll(this.item_list);
        }
        // The suit list is walked only when CommonUtils.isListNotEmpty accepts it.
        if (CommonUtils.isListNotEmpty(this.suit_list)) {
            for (ShopCarOperModel.SuperMarketDiscountModel superMarketDiscountModel : this.suit_list) {
                // Null suit entries and suits without an item list are skipped.
                if (superMarketDiscountModel != null && superMarketDiscountModel.getItem_list() != null) {
                    arrayList.addAll(superMarketDiscountModel.getItem_list());
                }
            }
        }
        // The result is false on the first dish found unselected, so the remaining dishes are not
        // examined.
        if (CommonUtils.isListNotEmpty(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Comparing against the literal keeps a null is_select from throwing; null and any
                // value other than "0" count as selected.
                if ("0".equals(((DishModel) it.next()).is_select)) {
                    return false;
                }
            }
        } else {
            // An entry with no dishes at all reports false rather than treating an empty cart as
            // fully selected.
            return false;
        }
        return true;
    }

    @Override
    public boolean getIsInRegin() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14373);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(14373, this)).booleanValue() : this.isInRegin;
    }

    /**
     * Edit state is not stored here: it is read from the ShopCarManager singleton for this entry's
     * shop id, so entries sharing a shop id, or both lacking shop_info and so using the empty id,
     * get the same answer.
     */
    @Override
    public boolean getIsInEdit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2248, 14374);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(14374, this)).booleanValue() : ShopCarManager.getInstance().isSelected(getShopId());
    }

    /**
     * Holds the shop's details; shop_id and welfare_info feed the outer class's getShopId and
     * getWelfareActInfos.
     */
    public static class ShopInfo {
        public String shop_id;
        public String shop_name;
        public String bussiness_status;
        public String brand_type;
        /**
         * Returned as is by ShopCarItemModel.getWelfareActInfos.
         */
        public List<WelfareActInfo> welfare_info;
        /**
         * Exposed through getJumpUrl and setJumpUrl rather than a getter matching the field name.
         */
        public String bdwm_url;

        public ShopInfo() {
            InstantFixClassMap.get(2247, 14335);
        }

        public String getBrandType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14336);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14336, this) : this.brand_type;
        }

        /**
         * The setters only assign; no checks are made on the new values.
         */
        public void setShop_name(String shopName) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14337);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14337, this, shopName);
            } else {
                this.shop_name = shopName;
            }
        }

        public void setShop_id(String shopId) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14338);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14338, this, shopId);
            } else {
                this.shop_id = shopId;
            }
        }

        public void setBussiness_status(String bussinessStatus) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14339);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14339, this, bussinessStatus);
            } else {
                this.bussiness_status = bussinessStatus;
            }
        }

        public String getJumpUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14340);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14340, this) : this.bdwm_url;
        }

        public void setJumpUrl(String jumpUrl) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14341);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14341, this, jumpUrl);
            } else {
                this.bdwm_url = jumpUrl;
            }
        }

        public String getShopName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14342);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14342, this) : this.shop_name;
        }

        public String getShopId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14343);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14343, this) : this.shop_id;
        }

        public String getBussinessStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2247, 14344);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14344, this) : this.bussiness_status;
        }
    }

    /**
     * One discount line of the entry; the class only offers getters, so its fields are filled by
     * direct assignment.
     */
    public static class DiscountItem {
        public String type;
        public String msg;
        public String price;

        public DiscountItem() {
            InstantFixClassMap.get(2244, 14302);
        }

        public String getType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2244, 14303);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14303, this) : this.type;
        }

        public String getMsg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2244, 14304);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14304, this) : this.msg;
        }

        public String getPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2244, 14305);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14305, this) : this.price;
        }
    }

    /**
     * One dish in the cart. Its is_select value decides the outer getIsSelect result, and
     * min_order_number is normalised by getMinOrderNum.
     */
    public static class DishModel {
        public List<String> arr_dish_tip;
        public String reduce_price_text;
        public int num;
        public int left_num;
        public String name;
        public String si_id;
        public String item_id;
        public String c_price;
        public String o_price;
        public String item_status;
        /**
         * getIsSelect treats only the exact string "0" as not selected.
         */
        public String is_select;
        public String marking_tip;
        public String leftnum_tip;
        public String activity_tip;
        public String url;
        public String bdwm_url;
        public String groupons;
        public String packages;
        /**
         * May be null; getPrescriptionText handles that case.
         */
        public DrugInfo drug_info;
        public String items;
        /**
         * Plain flag with a setter and getter and no other logic here.
         */
        public boolean isSendStat;
        /**
         * Raw value; readers should go through getMinOrderNum, which raises anything below 2 to 1.
         */
        public int min_order_number;

        public DishModel() {
            InstantFixClassMap.get(2245, 14306);
        }

        public int getMinOrderNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14307);
            // Returns min_order_number when it is above 1, otherwise 1; for example 0 or -3 become
            // 1 and 5 stays 5, so the result is never below 1.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14307, this)).intValue() : this.min_order_number > 1 ? this.min_order_number : 1;
        }

        public void setSendStat(boolean sendStat) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14308);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14308, this, new Boolean(sendStat));
            } else {
                this.isSendStat = sendStat;
            }
        }

        public boolean isSendStat() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14309);
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(14309, this)).booleanValue() : this.isSendStat;
        }

        public String getReducePriceText() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14310);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14310, this) : this.reduce_price_text;
        }

        public String getPackages() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14311);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14311, this) : this.packages;
        }

        /**
         * Returns the raw items string untouched; no parsing happens here.
         */
        public String getItemsJsonString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14312);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14312, this) : this.items;
        }

        public String getGroupons() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14313);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14313, this) : this.groupons;
        }

        public List<String> getDishTip() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14314);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(14314, this) : this.arr_dish_tip;
        }

        /**
         * Gives an empty string when drug_info is null; otherwise the DrugInfo text, which may
         * itself be null.
         */
        public String getPrescriptionText() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14315);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14315, this) : this.drug_info == null ? "" : this.drug_info.getPrescriptionText();
        }

        /**
         * Backed by bdwm_url, not by the separate url field that getUrl returns.
         */
        public String getJumpUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14316);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14316, this) : this.bdwm_url;
        }

        public void setJumpUrl(String jumpUrl) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14317);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14317, this, jumpUrl);
            } else {
                this.bdwm_url = jumpUrl;
            }
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14318);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14318, this) : this.name;
        }

        public String getSi_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14319);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14319, this) : this.si_id;
        }

        public String getItem_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14320);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14320, this) : this.item_id;
        }

        /**
         * num and left_num are plain ints, so a dish built without them reads 0.
         */
        public int getNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14321);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14321, this)).intValue() : this.num;
        }

        public int getLeft_num() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14322);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14322, this)).intValue() : this.left_num;
        }

        public String getC_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14323);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14323, this) : this.c_price;
        }

        public String getO_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14324);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14324, this) : this.o_price;
        }

        public String getItem_status() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14325);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14325, this) : this.item_status;
        }

        public String getIs_select() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14326);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14326, this) : this.is_select;
        }

        public String getMarking_tip() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14327);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14327, this) : this.marking_tip;
        }

        public String getLeftnum_tip() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14328);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14328, this) : this.leftnum_tip;
        }

        public String getActivity_tip() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14329);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14329, this) : this.activity_tip;
        }

        public String getUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 14330);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14330, this) : this.url;
        }
    }

    /**
     * Prescription details attached to a dish; DishModel.getPrescriptionText reads
     * prescription_type_text through it.
     */
    public static class DrugInfo {
        public String prescription_type_text;
        public String prescription_type;

        public DrugInfo() {
            InstantFixClassMap.get(2246, 14332);
        }

        public String getPrescriptionText() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2246, 14333);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14333, this) : this.prescription_type_text;
        }

        /**
         * Returned as stored; this class does not interpret the value.
         */
        public String getPrescription_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2246, 14334);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14334, this) : this.prescription_type;
        }
    }
}
