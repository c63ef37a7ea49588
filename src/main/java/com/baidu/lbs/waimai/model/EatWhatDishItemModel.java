/*
 * Describes one recommended dish as a BaseListItemModel whose public string fields each have a
 * getter and a setter: ids, name, url, prices, sold count, remaining count and recommendation
 * reason. Every accessor first asks InstantFixClassMap for an IncrementalChange under this class's
 * key. A non-null one receives the call through _access$dispatch, along with any setter argument,
 * and the field is then neither read nor written. EatWhatDishListItemModel,
 * EatWhatCarouselRecommand and EatWhatCardDataModel all hold lists of this type.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class EatWhatDishItemModel extends BaseListItemModel {

    /**
     * strategy_source and left_num are declared apart from the other fields but follow the same
     * getter and setter pattern.
     */
    public String strategy_source;
    /**
     * The remaining count is kept as a String, so callers parse it themselves and handle null or
     * non-numeric text.
     */
    public String left_num;

    public String item_id;
    public String name;
    public String url;
    /**
     * Both prices and saled are Strings too. No conversion or formatting happens in this class, so
     * comparing current_price with origin_price needs parsing by the caller.
     */
    public String current_price;
    public String category_id;
    public String saled;
    public String origin_price;
    public String shop_id;
    public String recommand_reason;

    /**
     * Calls the BaseListItemModel constructor before the InstantFixClassMap lookup, whose result
     * is discarded.
     */
    public EatWhatDishItemModel() {
        super();
        InstantFixClassMap.get(4365, 28564);
    }

    public String getStrategy_source() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28565);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28565, this) : this.strategy_source;
    }

    /**
     * When an IncrementalChange is present, the new value goes only to _access$dispatch, and
     * strategy_source keeps its old value unless the dispatched code sets it.
     */
    public void setStrategy_source(String strategy_source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28566);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28566, this, strategy_source);
        } else {
            // Stores the reference as given, null included, with no trimming or validation.
            this.strategy_source = strategy_source;
        }
    }

    public String getLeft_num() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28567);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28567, this) : this.left_num;
    }

    /**
     * Accepts any String, including null or text that is not a number, because left_num is never
     * parsed here.
     */
    public void setLeft_num(String left_num) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28568);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28568, this, left_num);
        } else {
            this.left_num = left_num;
        }
    }

    public String getItem_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28569);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28569, this) : this.item_id;
    }

    /**
     * item_id and shop_id are plain strings; nothing here ties an item to its shop or checks that
     * either is set.
     */
    public void setItem_id(String item_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28570);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28570, this, item_id);
        } else {
            this.item_id = item_id;
        }
    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28571);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28571, this) : this.name;
    }

    public void setName(String name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28572);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28572, this, name);
        } else {
            this.name = name;
        }
    }

    /**
     * Returns whatever url string was stored; this class neither builds nor checks it.
     */
    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28573);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28573, this) : this.url;
    }

    public void setUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28574);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28574, this, url);
        } else {
            this.url = url;
        }
    }

    public String getCurrent_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28575);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28575, this) : this.current_price;
    }

    /**
     * Setting current_price does not touch origin_price; the two are independent fields with no
     * ordering rule between them.
     */
    public void setCurrent_price(String current_price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28576);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28576, this, current_price);
        } else {
            this.current_price = current_price;
        }
    }

    public String getCategory_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28577);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28577, this) : this.category_id;
    }

    public void setCategory_id(String category_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28578);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28578, this, category_id);
        } else {
            this.category_id = category_id;
        }
    }

    public String getSaled() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28579);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28579, this) : this.saled;
    }

    /**
     * saled is stored as a String like the remaining count.
     */
    public void setSaled(String saled) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28580);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28580, this, saled);
        } else {
            this.saled = saled;
        }
    }

    public String getOrigin_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28581);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28581, this) : this.origin_price;
    }

    public void setOrigin_price(String origin_price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28582);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28582, this, origin_price);
        } else {
            this.origin_price = origin_price;
        }
    }

    public String getShop_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28583);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28583, this) : this.shop_id;
    }

    public void setShop_id(String shop_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28584);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28584, this, shop_id);
        } else {
            this.shop_id = shop_id;
        }
    }

    /**
     * recommand_reason keeps its spelling, and the getter and setter names follow the field name
     * exactly, underscore included.
     */
    public String getRecommand_reason() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28585);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28585, this) : this.recommand_reason;
    }

    /**
     * Passing null clears the stored reason.
     */
    public void setRecommand_reason(String recommand_reason) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4365, 28586);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28586, this, recommand_reason);
        } else {
            this.recommand_reason = recommand_reason;
        }
    }
}
