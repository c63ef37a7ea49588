/*
 * Holds one sale listing as plain public strings and adds getters that turn some of them into
 * derived values. Every method first asks InstantFixClassMap.get for an IncrementalChange. When
 * one is returned, the call goes to its _access$dispatch with the same method number and
 * arguments, and the body below is skipped. Flags such as have_feature and have_attr become
 * booleans by exact comparison with "1". The dish id falls back to item_id, the sold-out code is
 * worked out from left_num, and an empty sale count reads as "0". Setters only overwrite their
 * field, with no checks.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class HotSaleItemModel extends BaseListItemModel {
    /**
     * Fixed at 1; if the class is serializable through BaseListItemModel, Java serialization
     * compares this value when reading stored objects back, so changing it makes older stored
     * copies unreadable.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Every field is public and holds its value as text, counts and prices included, so any
     * arithmetic needs parsing first, as getSaledOut does with left_num.
     */
    public String url;
    public String shop_name;
    public String dish_name;
    public String current_price;
    public String item_id;
    public String bussiness_status;
    public String recommend_num;
    public String saled;
    public String left_num;
    /**
     * Read as a flag by getHaveFeature; only the exact string "1" counts as set.
     */
    public String have_feature;
    public String have_attr;
    public String shop_id;
    public String category_id;
    /**
     * When null or empty, getDishId returns item_id in its place.
     */
    public String dish_id;
    public String min_order_number;
    public String name;
    public String on_sale;
    public String takeout_time;

    public HotSaleItemModel() {
        InstantFixClassMap.get(4440, 29259);
    }

    public String getName() {
        // Returns the raw name field, which is separate from dish_name and shop_name; setting one
        // of them does not change the others.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29260);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29260, this) : this.name;
    }

    public boolean getHaveFeature() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29261);
        // Uses "1".equals so a null field gives false instead of throwing; "0", "true", " 1" or
        // "01" also give false.
        return incrementalChange != null ? ((Boolean)incrementalChange._access$dispatch(29261, this)).booleanValue() : "1".equals(this.have_feature);
    }

    public boolean getHaveAttr() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29262);
        // Same exact-"1" rule as getHaveFeature, applied to have_attr.
        return incrementalChange != null ? ((Boolean)incrementalChange._access$dispatch(29262, this)).booleanValue() : "1".equals(this.have_attr);
    }

    public String getDishId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29263);
        // TextUtils.isEmpty treats null and "" alike, so dish_id "" with item_id "77" returns
        // "77"; if both are empty, item_id is returned as it is, possibly null.
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29263, this) : !TextUtils.isEmpty(this.dish_id) ? this.dish_id : this.item_id;
    }

    public String getCategoryId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29264);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29264, this) : this.category_id;
    }

    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29265);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29265, this) : this.shop_id;
    }

    public String getSaledOut() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29266);
        // Goes through getLeftNum, so a dispatched replacement of that getter also changes this
        // result. left_num "3" gives "1", while "0" or "-2" gives "2". For null or non-numeric
        // text the result depends on what NumberUtils.toInt returns. The answer is a code string,
        // not a boolean.
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29266, this) : NumberUtils.toInt(this.getLeftNum()) <= 0 ? "2" : "1";
    }

    public String getShopName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29267);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29267, this) : this.shop_name;
    }

    /**
     * Like every setter here, stores the argument as given, null included, once no
     * IncrementalChange takes the call.
     */
    public void setShopName(String shopName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29268);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29268, this, shopName);
            // The early return keeps the dispatched path from also writing the field; the setters
            // written with else behave the same way.
            return;
        }
        this.shop_name = shopName;
    }

    public String getDishName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29269);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29269, this) : this.dish_name;
    }

    public void setDishName(String dishName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29270);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29270, this, dishName);
        } else {
            this.dish_name = dishName;
        }
    }

    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29271);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29271, this) : this.url;
    }

    public void setUrl(String newUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29272);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29272, this, newUrl);
        } else {
            this.url = newUrl;
        }
    }

    public String getCurrentPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29273);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29273, this) : this.current_price;
    }

    public void setCurrentPrice(String currentPrice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29274);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29274, this, currentPrice);
            return;
        }
        this.current_price = currentPrice;
    }

    public String getRecommendNum() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29275);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29275, this) : this.recommend_num;
    }

    public void setRecommendNum(String recommendNum) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29276);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29276, this, recommendNum);
        } else {
            this.recommend_num = recommendNum;
        }
    }

    public String getSaled() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29277);
        // Substitutes "0" for null or empty, so callers can show or parse the count without a null
        // check; any other text, such as "abc", passes through unchanged.
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29277, this) : TextUtils.isEmpty(this.saled) ? "0" : this.saled;
    }

    public void setSaled(String saledCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29278);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29278, this, saledCount);
        } else {
            this.saled = saledCount;
        }
    }

    /**
     * Returns the raw value, possibly null; getSaledOut is the method that interprets it.
     */
    public String getLeftNum() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29279);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29279, this) : this.left_num;
    }

    public void setLeftNum(String leftNum) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29280);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29280, this, leftNum);
        } else {
            this.left_num = leftNum;
        }
    }

    public String getMinOrderNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29281);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29281, this) : this.min_order_number;
    }

    public void setMinOrderNumber(String minOrderNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29282);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29282, this, minOrderNumber);
        } else {
            this.min_order_number = minOrderNumber;
        }
    }

    /**
     * Its setter is setBussinessStatus; both read and write the same bussiness_status field.
     */
    public String getBussiness_status() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29283);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29283, this) : this.bussiness_status;
    }

    public void setBussinessStatus(String bussinessStatus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29284);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29284, this, bussinessStatus);
        } else {
            this.bussiness_status = bussinessStatus;
        }
    }

    /**
     * on_sale is passed through untouched; no method here reads it as a flag, unlike have_feature
     * and have_attr.
     */
    public String getOnSale() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29285);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29285, this) : this.on_sale;
    }

    public void setOnSale(String onSale) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29286);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29286, this, onSale);
        } else {
            this.on_sale = onSale;
        }
    }

    /**
     * Returns takeout_time as received; no parsing or format check happens in this class.
     */
    public String getTakeoutTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29287);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29287, this) : this.takeout_time;
    }

    public void setTakeoutTime(String takeoutTime) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4440, 29288);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29288, this, takeoutTime);
        } else {
            this.takeout_time = takeoutTime;
        }
    }
}
