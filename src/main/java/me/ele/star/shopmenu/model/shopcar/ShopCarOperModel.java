/*
 * Models the response of a single cart operation. It holds shop info, the cart type, totals and
 * prices as strings, a selected-kind count, the dish list, discount suits and discount entries,
 * all in the nested Result. The outer getters read Result with a fallback when result is null:
 * empty string for most text, "0" for number, 0 for select_kind_num and null for lists. The two
 * setters write into result only when it exists. SuperMarketDiscountModel is a plain bean for one
 * suit with its own dish list. Each non-constructor method first forwards to an IncrementalChange
 * from InstantFixClassMap when one is returned.
 */
package me.ele.star.shopmenu.model.shopcar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopCarOperModel extends JSONModel {

    /**
     * Null until filled from the response, and every outer accessor below guards against that.
     */
    public Result result;

    public ShopCarOperModel() {
        super();
        InstantFixClassMap.get(2253, 14417);
    }

    public static class Result {
        public ShopCarItemModel.ShopInfo shop_info;
        public String cartType;
        public String diff_takeout_price;
        public String number;
        public String toast;
        public String origin_price;
        public String current_price;
        public String package_price;
        public String products;
        public String bdwm_url_order;
        /**
         * A primitive, so it is 0 when never assigned, while the String fields stay null.
         */
        public int select_kind_num;
        public String overweight;
        public List<ShopCarItemModel.DishModel> item_list;
        public List<SuperMarketDiscountModel> suit_list;
        public List<ShopCarItemModel.DiscountItem> discount_list;

        public Result() {
            InstantFixClassMap.get(2251, 14390);
        }
    }

    /**
     * One discount suit: its type, description, activity URL and the dishes it covers. Apart from
     * the dispatch check, its accessors only read and write fields.
     */
    public static class SuperMarketDiscountModel {

        public String suit_type;
        public String suit_descrip;
        public String act_url;
        public List<ShopCarItemModel.DishModel> item_list;

        public SuperMarketDiscountModel() {
            InstantFixClassMap.get(2252, 14408);
        }

        public String getSuit_type() {

            // A non-null IncrementalChange takes over the call, and its Object result is cast to
            // String.
            IncrementalChange change=InstantFixClassMap.get(2252,14409);
            if(null!=change){
                return  (String)change._access$dispatch(14409,this);
            }

            return suit_type;
        }

        public void setSuit_type(String suit_type) {

            IncrementalChange change=InstantFixClassMap.get(2252,14410);
            if(null!=change){
                change._access$dispatch(14410,this,suit_type);
                return;
            }

            this.suit_type = suit_type;
        }

        public String getSuit_descrip() {

            IncrementalChange change=InstantFixClassMap.get(2252,14411);
            if(null!=change){
                return  (String)change._access$dispatch(14411,this);
            }

            return suit_descrip;
        }

        public void setSuit_descrip(String suit_descrip) {
            IncrementalChange change=InstantFixClassMap.get(2252,14412);
            if(null!=change){
                change._access$dispatch(14412,this,suit_descrip);
                return;
            }

            this.suit_descrip = suit_descrip;
        }

        public String getAct_url() {

            IncrementalChange change=InstantFixClassMap.get(2252,14413);
            if(null!=change){
                return (String)change._access$dispatch(14413,this);
            }

            return act_url;
        }

        public void setAct_url(String act_url) {

            IncrementalChange change=InstantFixClassMap.get(2252,14414);
            if(null!=change){
                change._access$dispatch(14414,this,act_url);
                return;
            }
            this.act_url = act_url;
        }

        public List<ShopCarItemModel.DishModel> getItem_list() {

            IncrementalChange change=InstantFixClassMap.get(2252,14415);
            if(null!=change){
                return (List<ShopCarItemModel.DishModel>) change._access$dispatch(14415,this);
            }

            return item_list;
        }

        public void setItem_list(List<ShopCarItemModel.DishModel> item_list) {

            IncrementalChange change=InstantFixClassMap.get(2252,14416);
            if(null!=change){
                change._access$dispatch(14416,this,item_list);
                return;
            }
            this.item_list = item_list;
        }
    }

    /**
     * Does nothing when result is null. Shop info set before result exists is dropped, and
     * getShopInfo keeps returning null.
     */
    public void setShopInfo(ShopCarItemModel.ShopInfo shopInfo) {

        IncrementalChange change=InstantFixClassMap.get(2253,14418);
        if(null!=change){
            change._access$dispatch(14418,this,shopInfo);
            return;
        }


        if (result != null) {
            result.shop_info = shopInfo;
        }
    }

    public ShopCarItemModel.ShopInfo getShopInfo() {
        IncrementalChange change=InstantFixClassMap.get(2253,14419);
        if(null!=change){
            return (ShopCarItemModel.ShopInfo)change._access$dispatch(14419,this);
        }


        // Null when result is missing, and also when the response had no shop_info.
        return result == null ? null : result.shop_info;
    }

    public String getCartType() {

        IncrementalChange change=InstantFixClassMap.get(2253,14420);
        if(null!=change){
            return (String)change._access$dispatch(14420,this);
        }
        // The "" fallback applies only to a missing result. A result without cartType still yields
        // null.
        return result == null ? "" : result.cartType;
    }

    public void setCartType(String cartType) {

        IncrementalChange change=InstantFixClassMap.get(2253,14421);
        if(null!=change){
            change._access$dispatch(14421,this,cartType);
            return;
        }


        // Same guard as setShopInfo: with no result, the cart type is not stored anywhere.
        if (result != null) {
            result.cartType = cartType;
        }
    }

    public String getDiff_takeout_price() {

        IncrementalChange change=InstantFixClassMap.get(2253,14422);
        if(null!=change){
            return (String)change._access$dispatch(14422,this);
        }

        // Price and text getters return "" only for a missing result. Inside an existing result, a
        // missing field is returned as null.
        return result == null ? "" : result.diff_takeout_price;
    }

    public String getProducts() {

        IncrementalChange change=InstantFixClassMap.get(2253,14423);
        if(null!=change){
            return (String)change._access$dispatch(14423,this);
        }

        return result == null ? "" : result.products;
    }

    public String getNumber() {
        IncrementalChange change=InstantFixClassMap.get(2253,14424);
        if(null!=change){
            return (String)change._access$dispatch(14424,this);
        }

        // Falls back to "0" instead of "", so a missing result reads as zero items. A null number
        // inside an existing result is still returned as null.
        return result == null ? "0" : result.number;
    }

    public String getOrigin_price() {

        IncrementalChange change=InstantFixClassMap.get(2253,14425);
        if(null!=change){
            return (String)change._access$dispatch(14425,this);
        }

        return result == null ? "" : result.origin_price;
    }

    public String getCurrent_price() {
        IncrementalChange change=InstantFixClassMap.get(2253,14426);
        if(null!=change){
            return (String)change._access$dispatch(14426,this);
        }
        return result == null ? "" : result.current_price;
    }

    public String getPackage_price() {
        IncrementalChange change=InstantFixClassMap.get(2253,14427);
        if(null!=change){
            return (String)change._access$dispatch(14427,this);
        }

        return result == null ? "" : result.package_price;
    }

    public int getSelectKindNum() {

        IncrementalChange change=InstantFixClassMap.get(2253,14428);
        if(null!=change){
            // The dispatched value comes back as an Object, so it is read through Number and
            // unboxed to int.
            return ((Number)change._access$dispatch(14428,this)).intValue();
        }

        // 0 for a missing result; otherwise the field, which is itself 0 when never assigned.
        return result == null ? 0 : result.select_kind_num;
    }

    public String getOverWeight() {
        IncrementalChange change=InstantFixClassMap.get(2253,14429);
        if(null!=change){
            return (String)change._access$dispatch(14429,this);
        }

        return result == null ? "" : result.overweight;
    }

    public List<ShopCarItemModel.DishModel> getItem_list() {

        IncrementalChange change=InstantFixClassMap.get(2253,14430);
        if(null!=change){
            return (List<ShopCarItemModel.DishModel>)change._access$dispatch(14430,this);
        }

        // Returns null, not an empty list, when result is missing. The same holds for the suit and
        // discount lists below.
        return result == null ? null : result.item_list;
    }

    public List<SuperMarketDiscountModel> getSuitList() {

        IncrementalChange change=InstantFixClassMap.get(2253,14431);
        if(null!=change){
           // The dispatched Object is cast unchecked to the list type.
           return (List<SuperMarketDiscountModel>)change._access$dispatch(14431,this);
        }

        return result == null ? null : result.suit_list;
    }

    public String getToast() {

        IncrementalChange change=InstantFixClassMap.get(2253,14432);
        if(null!=change){
            return (String)change._access$dispatch(14432,this);
        }

        return result == null ? "" : result.toast;
    }

    public String getBdwmUrlOrder() {

        IncrementalChange change=InstantFixClassMap.get(2253,14433);
        if(null!=change){
            return (String)change._access$dispatch(14433,this);
        }

        // The "" fallback, so a missing result gives an empty string instead of null.
        return result == null ? "" : result.bdwm_url_order;
    }

    public List<ShopCarItemModel.DiscountItem> getDiscount_list() {

        IncrementalChange change=InstantFixClassMap.get(2253,14434);
        if(null!=change){
            return (List<ShopCarItemModel.DiscountItem>)change._access$dispatch(14434,this);
        }

        return result == null ? null : result.discount_list;
    }
}
