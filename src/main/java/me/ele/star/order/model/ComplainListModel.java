/*
 * Adapts a complaint-list response to DataSetJSONModel. The payload sits in one Result object, and
 * the outer getters read through it, returning null or 0 when result is absent.
 */
package me.ele.star.order.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class ComplainListModel extends DataSetJSONModel<ComplainItemModel> {
    public Result result;

    public static class FeedBackInfo {
        public String tel;
        public String reason;
        public String desc;
        public ArrayList<String> photos;


        public FeedBackInfo() {
        }

        public String getTel() {
            return tel;
        }

        public String getReason() {
            return reason;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<String> getPhotos() {
            if (photos != null) {
                return photos;
            }
            return null;
        }
    }

    public static class Result {
        public FeedBackInfo feedback_info;
        public ArrayList<ComplainItemModel> feed;
        public int status;

        /**
         * Private, so only code inside ComplainListModel can create a Result with new.
         */
        private Result() {
        }
    }


    public ComplainListModel() {
    }


    public FeedBackInfo getFeedBackInfo() {
        if (result != null) {
            return result.feedback_info;
        }
        return null;
    }

    @Override
    public ArrayList<ComplainItemModel> getDataSet() {
        if (result != null) {
            return result.feed;
        }
        return null;
    }

    /**
     * A missing result and a reported status of 0 both yield 0, so callers cannot tell them apart
     * from this value alone.
     */
    public int getStatus() {
        if (result != null) {
            return result.status;
        }
        return 0;
    }
}
