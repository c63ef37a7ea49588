/*
 * Describes one shop entry with text fields for display and pricing, two int counts (saled_month
 * and distance), and a strategy_source value. All fields are public and can be set directly;
 * strategy_source is the only one that also has a setter. Each method and the constructor start
 * with an InstantFixClassMap lookup. A non-null IncrementalChange takes over the call via
 * _access$dispatch, and its result is cast back to the return type.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * Extending BaseListItemModel lets this entry be passed wherever that base type is expected.
 */
public class EatWhatShopItemModel extends BaseListItemModel {

    public String shop_id;
    public String name;
    public String logo_url;
    public String business_status;
    public String start_dispatch_text;
    public String front_logistics_text;
    public String recommand_reason;
    /**
     * An int here, unlike the String saled_month in EatWhatOftenEatItemModel, so it reads 0 when
     * never set.
     */
    public int saled_month;
    public String average_score;
    public String takeout_cost;
    public String takeout_price;
    public String takeout_average_time;
    public String highcost_msg;
    /**
     * An int with no unit given in this class; 0 covers both a real zero and a value that was
     * never set.
     */
    public int distance;
    /**
     * The one field with a setter, so code can change it after the object is built without writing
     * the public field directly.
     */
    public String strategy_source;

    public EatWhatShopItemModel() {
        InstantFixClassMap.get(4378, 28645);
    }

    public String getStrategy_source() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28646);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28646, this);
        }
        return strategy_source;
    }

    public void setStrategy_source(String strategy_source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28647);
        if (incrementalChange != null) {
            // When the call is dispatched, the replacement decides whether the field is assigned;
            // the else branch keeps the plain assignment from also running.
            incrementalChange._access$dispatch(28647, this, strategy_source);
        } else {
            this.strategy_source = strategy_source;
        }

    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28648);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28648, this);
        }
        return name;
    }

    public String getShop_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28649);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28649, this);
        }
        return shop_id;
    }

    public String getLogo_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28650);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28650, this);
        }
        return logo_url;
    }

    /**
     * As in EatWhatOftenEatItemModel, the name getBussiness_status differs in spelling from the
     * business_status field it returns.
     */
    public String getBussiness_status() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28651);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28651, this);
        }
        return business_status;
    }

    public String getStart_dispatch_text() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28652);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28652, this);
        }
        return start_dispatch_text;
    }

    public String getFront_logistics_text() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28653);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28653, this);
        }
        return front_logistics_text;
    }

    public int getSaled_month() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28654);
        if (incrementalChange != null) {
            // The dispatched Object is unboxed through Number, so any boxed numeric type converts
            // to int.
            return ((Number) incrementalChange._access$dispatch(28654, this)).intValue();
        }
        return saled_month;
    }

    public String getAverage_score() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28655);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28655, this);
        }
        return average_score;
    }

    public String getRecommand_reason() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28656);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28656, this);
        }
        return recommand_reason;
    }

    public String getTakeout_cost() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28657);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28657, this);
        }
        return takeout_cost;
    }

    public String getTakeout_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28658);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28658, this);
        }
        return takeout_price;
    }

    public String getTakeout_average_time() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28659);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28659, this);
        }
        return takeout_average_time;
    }

    public String getHighcost_msg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28660);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28660, this);
        }
        return highcost_msg;
    }

    public int getDistance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 28661);
        if (incrementalChange != null) {
            // Same unboxing as getSaled_month; returns 0 when distance was never set.
            return ((Number) incrementalChange._access$dispatch(28661, this)).intValue();
        }
        return distance;
    }
}
