/*
 * List response wrapper that passes the shop list of its nested Result to the generic data-set
 * base class through getDataSet. Result also carries the list's link, title, subtitle and a
 * position id.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.List;

public class OftenBuyListModel extends DataSetJSONModel<OftenBuyItemModel> {

    private Result result;

    @Override
    public List<OftenBuyItemModel> getDataSet() {
        // Returns null rather than an empty list when the response had no result, so callers must
        // check for null before iterating.
        return (result != null) ? result.shops : null;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private ArrayList<OftenBuyItemModel> shops;
        private String url;
        private String title;
        private String subtitle;
        private String position_id;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPosition_id() {
            return position_id;
        }

        public ArrayList<OftenBuyItemModel> getShops() {
            return shops;
        }
    }
}
