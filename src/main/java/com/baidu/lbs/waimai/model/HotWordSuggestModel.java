/*
 * Models a suggestion response: result groups shop ids, a strategies string and three lists of
 * suggestions, one each for hot words, shops and dishes. Each suggestion carries the same five
 * text fields (word, flag, is_red, url, strategies) but has its own type. So the lists cannot be
 * mixed, and a change to one class does not reach the others. Getters hand back fields as stored,
 * after the same InstantFixClassMap dispatch check used throughout. The nested classes are inner,
 * not static, so each instance is tied to an enclosing HotWordSuggestModel.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class HotWordSuggestModel extends JSONModel {
    /**
     * Null until set; the model adds no default, so readers must check it before using the lists.
     */
    public Result result;

    public HotWordSuggestModel() {
        InstantFixClassMap.get(4447, 29319);
    }

    /**
     * Being a non-static inner class, a DishSuggest made with new from outside needs an existing
     * outer instance, as in model.new DishSuggest().
     */
    public class DishSuggest {
        public String word;
        /**
         * Kept as text; this class never interprets flag or is_red, so their meaning is left to
         * the code that reads them.
         */
        public String flag;
        public String is_red;
        public String url;
        public String strategies;

        public DishSuggest() {
            InstantFixClassMap.get(4443, 29295);
        }

        public String getWord() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4443, 29296);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29296, this) : this.word;
        }

        public String getFlag() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4443, 29297);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29297, this) : this.flag;
        }

        /**
         * Returns the raw string, not a boolean; null when the field was not set.
         */
        public String getIs_red() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4443, 29298);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29298, this) : this.is_red;
        }

        public String getUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4443, 29299);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29299, this) : this.url;
        }

        public String getStrategies() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4443, 29300);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29300, this) : this.strategies;
        }

    }

    /**
     * Same five fields and getters as DishSuggest and ShopSuggest but a separate type, so a field
     * added here is not added to them.
     */
    public class HotWordSuggest {
        public String word;
        public String flag;
        public String is_red;
        public String  url;
        public String strategies;

        public HotWordSuggest() {
            InstantFixClassMap.get(4444, 29301);
        }

        public String getWord() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4444, 29302);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29302, this) : this.word;
        }

        public String getFlag() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4444, 29303);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29303, this) : this.flag;
        }

        public String getIs_red() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4444, 29304);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29304, this) : this.is_red;
        }

        public String getUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4444, 29305);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29305, this) : this.url;
        }

        public String getStrategies() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4444, 29306);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29306, this) : this.strategies;
        }

    }

    /**
     * Inner class like the suggestion types, so creating one outside the model needs an enclosing
     * HotWordSuggestModel.
     */
    public class Result {
        /**
         * Ids as strings; nothing here links them to the entries in shop_suggest or checks that
         * the counts match.
         */
        public ArrayList<String> shop_ids;
        public ArrayList<HotWordSuggest> hotword_suggest;
        public ArrayList<ShopSuggest> shop_suggest;
        public ArrayList<DishSuggest> dish_suggest;
        /**
         * Separate from the strategies field on each suggestion; neither is copied into the other.
         */
        public String strategies;

        public Result() {
            InstantFixClassMap.get(4445, 29307);
        }

        /**
         * Returns the list object held in the field, not a copy, so a caller's changes show up in
         * the model; it may be null.
         */
        public ArrayList<String> getShopIds() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4445, 29308);
            return incrementalChange != null ? (ArrayList)incrementalChange._access$dispatch(29308, this) : this.shop_ids;
        }

        /**
         * Same as getShopIds: the stored list itself, possibly null, with no empty-list default.
         */
        public ArrayList<HotWordSuggest> getHotword_suggest() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4445, 29309);
            return incrementalChange != null ? (ArrayList)incrementalChange._access$dispatch(29309, this) : this.hotword_suggest;
        }

        public ArrayList<ShopSuggest> getShop_suggest() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4445, 29310);
            return incrementalChange != null ? (ArrayList)incrementalChange._access$dispatch(29310, this) : this.shop_suggest;
        }

        public ArrayList<DishSuggest> getDish_suggest() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4445, 29311);
            return incrementalChange != null ? (ArrayList)incrementalChange._access$dispatch(29311, this) : this.dish_suggest;
        }

        public String getStrategies() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4445, 29312);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29312, this) : this.strategies;
        }

    }

    /**
     * Same five text fields as the other suggestion types; the shop_suggest list in Result holds
     * these.
     */
    public class ShopSuggest {
        public String word;
        public String flag;
        public String is_red;
        public String url;
        public String strategies;

        public ShopSuggest() {
            InstantFixClassMap.get(4446, 29313);
        }

        public String getWord() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4446, 29314);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29314, this) : this.word;
        }

        public String getFlag() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4446, 29315);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29315, this) : this.flag;
        }

        public String getIs_red() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4446, 29316);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29316, this) : this.is_red;
        }

        public String getUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4446, 29317);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29317, this) : this.url;
        }

        /**
         * Each suggestion's getStrategies returns only its own field; it does not fall back to the
         * strategies in Result when null.
         */
        public String getStrategies() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4446, 29318);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(29318, this) : this.strategies;
        }

    }

}
