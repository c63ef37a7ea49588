/*
 * Exposes a nested result's comment list as the data set and its total count, falling back when no
 * result is set.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class CommentListModel extends DataSetJSONModel<CommentItemModel> {

    private Result result;

    private class Result {
        private int total;

        private ArrayList<CommentItemModel> usercomment_list;
    }

    @Override
    public ArrayList<CommentItemModel> getDataSet() {
        // Returns null, not an empty list, when result is absent.
        return result != null ? result.usercomment_list : null;
    }

    public int getTotal() {
        // Absent result reads as zero comments.
        return result != null ? result.total : 0;
    }

}
