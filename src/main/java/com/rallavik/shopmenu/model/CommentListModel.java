/*
 * Exposes the comment list and total count from a nested result; with no result, getDataSet
 * returns null and getTotal returns 0.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class CommentListModel extends DataSetJSONModel<CommentItemModel> {
    private Result result;

    @Override
    public ArrayList<CommentItemModel> getDataSet() {
        return null != result ? result.usercomment_list : null;
    }

    public int getTotal() {
        return null != result ? result.total : 0;
    }

    /**
     * Private, so only this class reads its fields.
     */
    private class Result {
        private int total;
        private ArrayList<CommentItemModel> usercomment_list;
    }
}
