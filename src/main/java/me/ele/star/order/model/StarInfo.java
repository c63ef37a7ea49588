/*
 * Holds an order's star-selection block as public string fields plus a nested list of rights
 * entries, each readable through a getter. Every getter first asks InstantFixClassMap for an
 * IncrementalChange keyed by a class number and a method number. When one comes back, the call is
 * routed through _access$dispatch with the same method number and this, and the result is cast.
 * Otherwise the field is returned as it stands. No getter checks, converts or copies a value, so
 * nulls and the stored list object reach the caller unchanged.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class StarInfo {

    // 是否显示星选信息，“1” 显示，其他值不显示
    public String is_show;
    public String title;
    public String old_buy_amount;
    public String buy_amount;
    public String rule_url;
    public HighLightInfo highlight_info;
    /**
     * These three flags stay raw strings; unlike is_show, no method here turns them into booleans,
     * so each caller decides which values count as set.
     */
    public String use_punctuality_service;
    public String use_pro_logistics_service;
    public String use_rights_list;
    /**
     * May be null when absent; getRightsList hands back this same list object, so changes made
     * through the returned list show up here too.
     */
    public List<RightsList> rights_list;

    public StarInfo() {
        // The lookup result is not used, so every field starts as null until code assigns it
        // directly.
        InstantFixClassMap.get(644, 4536);
    }

    /**
     * Compares the exact string "1", so "true", " 1" or "01" all give false. A null is_show
     * also gives false.
     */
    public boolean isShow() {
        IncrementalChange change = InstantFixClassMap.get(644, 4537);
        return change != null ? ((Boolean) change._access$dispatch(4537, this)).booleanValue() : "1".equals(is_show);
    }

    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(644, 4538);
        return change != null ? (String) change._access$dispatch(4538, this) : title;
    }

    public String getOldBuyAmount() {
        IncrementalChange change = InstantFixClassMap.get(644, 4539);
        return change != null ? (String) change._access$dispatch(4539, this) : old_buy_amount;
    }

    public String getBuyAmount() {
        IncrementalChange change = InstantFixClassMap.get(644, 4540);
        return change != null ? (String) change._access$dispatch(4540, this) : buy_amount;
    }

    public String getRuleUrl() {
        IncrementalChange change = InstantFixClassMap.get(644, 4541);
        return change != null ? (String) change._access$dispatch(4541, this) : rule_url;
    }

    public HighLightInfo getHighlightInfo() {
        IncrementalChange change = InstantFixClassMap.get(644, 4542);
        return change != null ? (HighLightInfo) change._access$dispatch(4542, this) : highlight_info;
    }

    public String getUsePunctualityService() {
        IncrementalChange change = InstantFixClassMap.get(644, 4543);
        return change != null ? (String) change._access$dispatch(4543, this) : use_punctuality_service;
    }

    public String getUseProLogisticsService() {
        IncrementalChange change = InstantFixClassMap.get(644, 4544);
        return change != null ? (String) change._access$dispatch(4544, this) : use_pro_logistics_service;
    }

    public String getUseRightsList() {
        IncrementalChange change = InstantFixClassMap.get(644, 4545);
        return change != null ? (String) change._access$dispatch(4545, this) : use_rights_list;
    }

    public List<RightsList> getRightsList() {
        IncrementalChange change = InstantFixClassMap.get(644, 4546);
        // The dispatched result is cast to the raw List type, so its element type is not checked
        // at this point.
        return change != null ? (List) change._access$dispatch(4546, this) : rights_list;
    }

    /**
     * One entry of rights_list, with the same field-or-dispatch getter pattern as the outer class
     * but under its own class number.
     */
    public static class RightsList {
        public String type;
        public String name;
        public String desc;
        /**
         * Kept as text; nothing in this class parses it, so which values mean available is left to
         * the reader of the field.
         */
        public String available;
        public String text;
        public String icon_url;

        public RightsList() {
            // As in the outer constructor, the lookup result is discarded and all six fields begin
            // as null.
            InstantFixClassMap.get(643, 4529);
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(643, 4530);
            return change != null ? (String) change._access$dispatch(4530, this) : type;
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(643, 4531);
            return change != null ? (String) change._access$dispatch(4531, this) : name;
        }

        public String getDesc() {
            IncrementalChange change = InstantFixClassMap.get(643, 4532);
            return change != null ? (String) change._access$dispatch(4532, this) : desc;
        }

        public String getAvailable() {
            IncrementalChange change = InstantFixClassMap.get(643, 4533);
            return change != null ? (String) change._access$dispatch(4533, this) : available;
        }

        public String getText() {
            IncrementalChange change = InstantFixClassMap.get(643, 4534);
            return change != null ? (String) change._access$dispatch(4534, this) : text;
        }

        public String getIconUrl() {
            IncrementalChange change = InstantFixClassMap.get(643, 4535);
            return change != null ? (String) change._access$dispatch(4535, this) : icon_url;
        }
    }
}
