/*
 * Holds the sort and filter options for a search screen: two lists of CombSortBean, plus one bean
 * each for distance sort, logistics type and month-sale sort, every bean carrying a msg and a type
 * string. The fields are public, so callers may read or write them directly, and the accessors
 * return those same fields. Every accessor first asks InstantFixClassMap.get for an
 * IncrementalChange. When one is returned, the call goes through _access$dispatch and its result
 * replaces the field access. Constructors make the same lookup but always run their own body.
 */
package com.baidu.lbs.waimai.model.SearchModel;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

public class SearchFilterModel {
    /**
     * Shares the CombSortBean element type with extend_search; there is a getter but no setter, so
     * it can only be assigned through the public field.
     */
    public List<CombSortBean> comb_sort;
    public DistanceSortBean distance_sort;
    public List<CombSortBean> extend_search;
    /**
     * Besides extend_search, this is the only top-level field with a setter here.
     */
    public LogisticsTypeBean logistics_type;
    public MonthSaleSortBean month_sale_sort;

    public SearchFilterModel() {
        InstantFixClassMap.get(4486, 29570);
    }

    /**
     * Replaces the whole list reference; the list passed in is stored as given, so later changes
     * to it show through this model.
     */
    public void setExtend_search(List<CombSortBean> extend_search) {
        IncrementalChange change = InstantFixClassMap.get(4486, 29571);
        if (change != null) {
            // When a replacement is present the assignment in the else branch is skipped, so the
            // field keeps its old value unless the replacement sets it.
            change._access$dispatch(29571, this, extend_search);
        } else {
            this.extend_search = extend_search;
        }
    }

    public List<CombSortBean> getExtend_search() {
        IncrementalChange change = InstantFixClassMap.get(4486, 29572);
        if (change != null) {
            // The dispatched value is an Object cast to a raw List, so its element type is not
            // checked at this point.
            return (List) change._access$dispatch(29572, this);
        }
        return this.extend_search;
    }

    public MonthSaleSortBean getMonth_sale_sort() {
        IncrementalChange change = InstantFixClassMap.get(4486, 29573);
        if (change != null) {
            return (MonthSaleSortBean) change._access$dispatch(29573, this);
        }
        return this.month_sale_sort;
    }

    public DistanceSortBean getDistance_sort() {
        IncrementalChange change = InstantFixClassMap.get(4486, 29574);
        if (change != null) {
            return (DistanceSortBean) change._access$dispatch(29574, this);
        }
        return this.distance_sort;
    }

    public LogisticsTypeBean getLogistics_type() {
        IncrementalChange change = InstantFixClassMap.get(4486, 29575);
        if (change != null) {
            return (LogisticsTypeBean) change._access$dispatch(29575, this);
        }
        return this.logistics_type;
    }

    public void setLogistics_type(LogisticsTypeBean logistics_type) {
        IncrementalChange change = InstantFixClassMap.get(4486, 29576);
        if (change != null) {
            change._access$dispatch(29576, this, logistics_type);
        } else {
            this.logistics_type = logistics_type;
        }
    }

    public List<CombSortBean> getComb_sort() {
        IncrementalChange change = InstantFixClassMap.get(4486, 29577);
        if (change != null) {
            return (List) change._access$dispatch(29577, this);
        }
        return this.comb_sort;
    }

    /**
     * Element type of both comb_sort and extend_search. It is the only nested bean with a
     * constructor that fills msg and type at once.
     */
    public static class CombSortBean extends BaseListItemModel {
        public String msg;
        public String type;

        public CombSortBean() {
            super();
            InstantFixClassMap.get(4482, 29555);
        }

        /**
         * Sets both strings in one step; with the no-argument constructor both stay null until
         * assigned through the public fields.
         */
        public CombSortBean(String msg, String type) {
            super();
            InstantFixClassMap.get(4482, 29556);
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            IncrementalChange change = InstantFixClassMap.get(4482, 29557);
            if (change != null) {
                return (String) change._access$dispatch(29557, this);
            }
            return this.msg;
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(4482, 29558);
            if (change != null) {
                return (String) change._access$dispatch(29558, this);
            }
            return this.type;
        }
    }

    /**
     * Same msg/type shape as CombSortBean but with getters only, so values arrive only through the
     * public fields.
     */
    public static class DistanceSortBean extends BaseListItemModel {
        public String msg;
        public String type;

        public DistanceSortBean() {
            super();
            InstantFixClassMap.get(4483, 29559);
        }

        public String getMsg() {
            IncrementalChange change = InstantFixClassMap.get(4483, 29560);
            if (change != null) {
                return (String) change._access$dispatch(29560, this);
            }
            return this.msg;
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(4483, 29561);
            if (change != null) {
                return (String) change._access$dispatch(29561, this);
            }
            return this.type;
        }
    }

    /**
     * Unlike the other nested beans, this one has setters for both fields, each going through the
     * same dispatch check as the getters.
     */
    public static class LogisticsTypeBean extends BaseListItemModel {
        public String msg;
        public String type;

        public LogisticsTypeBean() {
            super();
            InstantFixClassMap.get(4484, 29562);
        }

        public String getMsg() {
            IncrementalChange change = InstantFixClassMap.get(4484, 29563);
            if (change != null) {
                return (String) change._access$dispatch(29563, this);
            }
            return this.msg;
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(4484, 29564);
            if (change != null) {
                return (String) change._access$dispatch(29564, this);
            }
            return this.type;
        }

        public void setMsg(String msg) {
            IncrementalChange change = InstantFixClassMap.get(4484, 29565);
            if (change != null) {
                change._access$dispatch(29565, this, msg);
            } else {
                this.msg = msg;
            }
        }

        public void setType(String type) {
            IncrementalChange change = InstantFixClassMap.get(4484, 29566);
            if (change != null) {
                change._access$dispatch(29566, this, type);
            } else {
                this.type = type;
            }
        }
    }

    /**
     * Same shape as DistanceSortBean: two public strings, read through getters only.
     */
    public static class MonthSaleSortBean extends BaseListItemModel {
        public String msg;
        public String type;

        public MonthSaleSortBean() {
            super();
            InstantFixClassMap.get(4485, 29567);
        }

        public String getMsg() {
            IncrementalChange change = InstantFixClassMap.get(4485, 29568);
            if (change != null) {
                return (String) change._access$dispatch(29568, this);
            }
            return this.msg;
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(4485, 29569);
            if (change != null) {
                return (String) change._access$dispatch(29569, this);
            }
            return this.type;
        }
    }
}
