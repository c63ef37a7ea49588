/*
 * Holds a place suggestion response whose nested Result carries a city id and name, a total, a wd
 * value and the list of suggestion items. getDataSet hands that list to the DataSetJSONModel base.
 */
package com.baidu.lbs.waimai.address;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class PoiSugListModel extends DataSetJSONModel<PoiSugItemModel> {

    private Result result;

    @Override
    public ArrayList<PoiSugItemModel> getDataSet() {
        // Returns null both when no result was set and when result has no poiinfo list, so callers
        // get null rather than an empty list.
        return result != null ? result.getPoiinfo() : null;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * As a private inner class, Result cannot be named by code outside PoiSugListModel, even
     * though getResult and setResult are public.
     */
    private class Result {
        private String city_id;
        private String city_name;
        private ArrayList<PoiSugItemModel> poiinfo;
        /**
         * total is stored as a String, not a number.
         */
        private String total;
        private String wd;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public ArrayList<PoiSugItemModel> getPoiinfo() {
            return poiinfo;
        }

        public String getTotal() {
            return total;
        }

        public String getWd() {
            return wd;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setPoiinfo(ArrayList<PoiSugItemModel> poiinfo) {
            this.poiinfo = poiinfo;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }
    }
}
