/*
 * Parsed complaint-list response. The generic data set is the feed of complaint items, alongside
 * an overall status and the user's submitted feedback details. Every accessor checks for a missing
 * result first, returning null for the feed and the feedback and 0 for the status.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class ComplainListModel extends DataSetJSONModel<ComplainItemModel> {

    private Result result;

    public FeedBackInfo getFeedBackInfo() {
        return result != null ? result.feedback_info : null;
    }

    public static class FeedBackInfo {
        private String reason;
        private String desc;
        private ArrayList<String> photos;
        private String tel;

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
            return photos != null ? photos : null;
        }

    }

    @Override
    public ArrayList<ComplainItemModel> getDataSet() {
        return result != null ? result.feed : null;
    }

    public int getStatus() {
        // A missing result and a real status of 0 both return 0, so callers cannot tell them apart
        // from this value.
        return result != null ? result.status : 0;
    }

    private static class Result {
        private int status;
        public FeedBackInfo feedback_info;
        ArrayList<ComplainItemModel> feed;
    }
}
