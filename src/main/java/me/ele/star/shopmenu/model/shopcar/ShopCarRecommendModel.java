/*
 * One recommended shop shown in the cart list, built from the shops array that
 * ShopCarListModel.getDataSet appends after the cart entries. It carries shop identity, logo,
 * delivery and logistics text, the takeout price and cost, recommended dishes and texts, welfare
 * activities, and a mutable expanded flag. The hooks it overrides from BaseShopCarItemModel for
 * selection, region, edit state and coupon return fixed values. Likewise the cost extras and
 * message getters return fixed defaults, so a recommendation always reports not selected, not in
 * region, not in edit and no coupon. A few helpers add a yuan sign to prices or test whether the
 * cost is effectively zero.
 */
package me.ele.star.shopmenu.model.shopcar;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopCarRecommendModel extends BaseShopCarItemModel {

    public String bdwm_url;
    public String shop_id;
    public String shop_name;
    public String logo_url;
    public String delivery_time;
    public String front_logistics_type;
    public String front_logistics_text;
    public ArrayList<GlobalCarRecommendDish> recommend_dishes;
    public ArrayList<String> recommend_texts;
    public String takeout_price;
    public String takeout_cost;
    public List<WelfareActInfo> welfare_act_info;
    /**
     * State kept only on the client, starting collapsed, and reached through isExpanded and
     * setExpanded. It is not part of the response fields above it.
     */
    public boolean mExpanded = false;

    public ShopCarRecommendModel() {
        super();
        InstantFixClassMap.get(2255, 14440);
    }

    @Override
    public boolean isExpanded() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14441);
        if (null != change) {
            // The dispatched Object is cast to boolean, which unboxes a Boolean.
            return (boolean) change._access$dispatch(14441, this);
        }

        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        IncrementalChange change = InstantFixClassMap.get(2255, 14442);
        if (null != change) {
            // The flag is boxed because dispatch takes Object arguments.
            change._access$dispatch(14442, this, new Boolean(expanded));
            return;
        }

        mExpanded = expanded;
    }

    public String getBdwmUrl() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14443);
        if (null != change) {
            return (String) change._access$dispatch(14443, this);
        }
        return bdwm_url;
    }

    public ArrayList<GlobalCarRecommendDish> getRecommendDishes() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14444);
        if (null != change) {
            return (ArrayList<GlobalCarRecommendDish>) change._access$dispatch(14444, this);
        }
        return this.recommend_dishes;
    }

    @Override
    public String getShopId() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14445);
        if (null != change) {
            return (String) change._access$dispatch(14445, this);
        }
        // Overrides the base getter, so code that works on BaseShopCarItemModel gets this shop's
        // id.
        return this.shop_id;
    }

    public String getShop_name() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14446);
        if (null != change) {
            return (String) change._access$dispatch(14446, this);
        }
        return this.shop_name;
    }

    public String getLogo_url() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14447);
        if (null != change) {
            return (String) change._access$dispatch(14447, this);
        }
        return this.logo_url;
    }

    public String getDelivery_time() {

        IncrementalChange change = InstantFixClassMap.get(2255, 14448);
        if (null != change) {
            return (String) change._access$dispatch(14448, this);
        }
        return this.delivery_time;
    }

    public String getFront_logistics_type() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14449);
        if (null != change) {
            return (String) change._access$dispatch(14449, this);
        }
        return this.front_logistics_type;
    }

    public String getFront_logistics_text() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14450);
        if (null != change) {
            return (String) change._access$dispatch(14450, this);
        }
        return this.front_logistics_text;
    }

    public String getTakeout_price() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14451);
        if (null != change) {
            return (String) change._access$dispatch(14451, this);
        }
        return this.takeout_price;
    }

    public String getTakeout_cost() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14452);
        if (null != change) {
            return (String) change._access$dispatch(14452, this);
        }
        return this.takeout_cost;
    }

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14453);
        if (null != change) {
            return (List<WelfareActInfo>) change._access$dispatch(14453, this);
        }
        return welfare_act_info;
    }

    @Override
    public CollectionCoupon getCollection_coupon() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14454);
        if (null != change) {
            return (CollectionCoupon) change._access$dispatch(14454, this);
        }
        // A recommendation never has a collection coupon, so this returns null.
        return null;
    }

    public ArrayList<String> getRecommend_texts() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14455);
        if (null != change) {
            return (ArrayList<String>) change._access$dispatch(14455, this);
        }
        return recommend_texts;
    }

    @Override
    public boolean getIsSelect() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14456);
        if (null != change) {
            return (boolean) change._access$dispatch(14456, this);
        }
        // Always false: a recommendation is never selected, whatever the UI state.
        return false;
    }

    @Override
    public boolean getIsInRegin() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14457);
        if (null != change) {
            return (boolean) change._access$dispatch(14457, this);
        }
        // Always false, so a recommendation is treated as not in region wherever this flag is
        // checked.
        return false;
    }

    @Override
    public boolean getIsInEdit() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14458);
        if (null != change) {
            return (boolean) change._access$dispatch(14458, this);
        }
        // Always false: a recommendation never enters edit mode.
        return false;
    }

    public String getCategory_flag() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14459);
        if (null != change) {
            return (String) change._access$dispatch(14459, this);
        }
        // The next three getters are fixed defaults for data a recommendation does not carry: an
        // empty category flag, 0 for the store flag and an empty original cost.
        return "";
    }

    public int getIs_store() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14460);
        if (null != change) {
            return ((Number) change._access$dispatch(14460, this)).intValue();
        }
        return 0;
    }

    public String getTakeout_cost_original() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14461);
        if (null != change) {
            return (String) change._access$dispatch(14461, this);
        }
        return "";
    }

    public String getTakeoutPriceWithRMB() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14462);
        if (null != change) {
            return (String) change._access$dispatch(14462, this);
        }
        // Puts a yuan sign before the raw text with no formatting, so "20" becomes "￥20" and
        // "20.50" stays "￥20.50".
        return "￥" + takeout_price;
    }

    public boolean hasNoTakeoutCost() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14463);
        if (null != change) {
            return (boolean) change._access$dispatch(14463, this);
        }
        return TextUtils.isEmpty(takeout_cost) || NumberUtils.toDouble(takeout_cost) < 0.01;
    }

    public String getTakeoutCostWithRMB() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14464);
        if (null != change) {
            return (String) change._access$dispatch(14464, this);
        }
        // Same prefixing as getTakeoutPriceWithRMB, applied to takeout_cost.
        return "￥" + takeout_cost;
    }

    public String getHighCostMsg() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14465);
        if (null != change) {
            return (String) change._access$dispatch(14465, this);
        }
        // Always empty: recommendations carry no high-cost message.
        return "";
    }

    public String getPeakCutdownMsg() {
        IncrementalChange change = InstantFixClassMap.get(2255, 14466);
        if (null != change) {
            return (String) change._access$dispatch(14466, this);
        }
        // Always empty: recommendations carry no peak cut-down message.
        return "";
    }

    /**
     * One recommended dish inside a shop recommendation: item_id, name, url and its own bdwm_url.
     * Its getters only read fields after the dispatch check.
     */
    public static class GlobalCarRecommendDish {
        public String item_id;
        public String name;
        public String url;
        public String bdwm_url;

        public GlobalCarRecommendDish() {
            InstantFixClassMap.get(2254, 14435);
        }

        public String getItemId() {
            IncrementalChange change = InstantFixClassMap.get(2254, 14436);
            if (null != change) {
                return (String) change._access$dispatch(14436, this);
            }
            return item_id;
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2254, 14437);
            if (null != change) {
                return (String) change._access$dispatch(14437, this);
            }

            return name;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(2254, 14438);
            if (null != change) {
                return (String) change._access$dispatch(14438, this);
            }

            return url;
        }

        public String getBdwmUrl() {
            IncrementalChange change = InstantFixClassMap.get(2254, 14439);
            if (null != change) {
                return (String) change._access$dispatch(14439, this);
            }

            return bdwm_url;
        }
    }

}
