/*
 * Holds a parsed list response of shops and exposes the shops as the data set of a
 * DataSetJSONModel. EatWhatOftenEatListModel wraps one Result. Result's shop_info list is what
 * getDataSet returns, and its total is what getTotal returns; these give null and 0 when result is
 * unset. Each method first asks InstantFixClassMap for an IncrementalChange under fixed ids. When
 * one comes back, the call is handed to it through _access$dispatch and the body below is skipped.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * The type argument is the nested item class, so the base class's data set is typed as a list of
 * EatWhatOftenEatItemModel.
 */
public class EatWhatOftenEatListModel extends
        DataSetJSONModel<EatWhatOftenEatListModel.EatWhatOftenEatItemModel> {


    /**
     * Stays null until assigned; getDataSet and getTotal check for that, while getResult returns
     * it as is.
     */
    public Result result;

    public EatWhatOftenEatListModel() {
        // The lookup result is discarded here, so the constructor runs the same way whether or not
        // an IncrementalChange exists.
        InstantFixClassMap.get(4377, 28641);
    }

    public Result getResult() {
        // Each method in this file opens with the same guard. A non-null IncrementalChange
        // receives the call, and its Object result is cast back to the declared return type.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4377, 28642);
        if (incrementalChange != null) {
            return (Result) incrementalChange._access$dispatch(28642, this);
        }
        return result;
    }

    @Override
    public List<EatWhatOftenEatItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4377, 28643);
        if (incrementalChange != null) {
            return (List<EatWhatOftenEatItemModel>) incrementalChange._access$dispatch(28643, this);
        }
        // Returns Result's own list rather than a copy, so edits to it show in result.shop_info;
        // null when result is null or shop_info was never filled.
        return result != null ? result.getShop_info() : null;
    }

    public int getTotal() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4377, 28644);
        if (incrementalChange != null) {
            // _access$dispatch returns an Object, so the int is recovered through
            // Number.intValue().
            return ((Number) incrementalChange._access$dispatch(28644, this)).intValue();
        }
        // Starts at 0, so a missing result reads the same as a reported total of zero.
        int total = 0;
        if (result != null) {
            total = result.getTotal();
        }
        return total;
    }

    /**
     * Static nested class, so it can be created without an outer list model instance.
     */
    public static class Result {

        public String title;
        /**
         * Reported on its own; nothing here ties it to the size of shop_info, so the two can
         * differ.
         */
        public int total;
        public String icon;
        public List<EatWhatOftenEatItemModel> shop_info;

        public Result() {
            InstantFixClassMap.get(4376, 28636);
        }

        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4376, 28637);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28637, this);
            }
            return title;
        }

        public int getTotal() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4376, 28638);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(28638, this)).intValue();
            }
            return total;
        }

        public String getIcon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4376, 28639);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28639, this);
            }
            return icon;
        }

        public List<EatWhatOftenEatItemModel> getShop_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4376, 28640);
            if (incrementalChange != null) {
                return (List<EatWhatOftenEatItemModel>) incrementalChange._access$dispatch(28640,
                        this);
            }
            return shop_info;
        }
    }

    /**
     * One shop row. Every field is a String, including saled_month and average_score, so callers
     * must parse them before any numeric use.
     */
    public static class EatWhatOftenEatItemModel extends BaseListItemModel {

        public String name;
        public String shop_id;
        public String logo_url;
        public String business_status;
        public String saled_month;
        public String average_score;
        public String front_logistics_text;
        public String recommand_reason;
        public String start_dispatch_text;

        public EatWhatOftenEatItemModel() {
            InstantFixClassMap.get(4375, 28626);
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28627);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28627, this);
            }
            return name;
        }

        public String getShop_id() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28628);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28628, this);
            }
            return shop_id;
        }

        public String getLogo_url() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28629);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28629, this);
            }
            return logo_url;
        }

        /**
         * The method name is spelled getBussiness_status while the field is business_status;
         * callers must use the method's spelling.
         */
        public String getBussiness_status() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28630);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28630, this);
            }
            return business_status;
        }

        public String getSaled_month() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28631);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28631, this);
            }
            return saled_month;
        }

        public String getAverage_score() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28632);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28632, this);
            }
            return average_score;
        }

        public String getFront_logistics_text() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28633);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28633, this);
            }
            return front_logistics_text;
        }

        /**
         * getSgy_reason is the getter that returns the recommand_reason field; this class has no
         * getter named after that field.
         */
        public String getSgy_reason() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28634);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28634, this);
            }
            return recommand_reason;
        }

        public String getStart_dispatch_text() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(4375, 28635);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28635, this);
            }
            return start_dispatch_text;
        }
    }

}
