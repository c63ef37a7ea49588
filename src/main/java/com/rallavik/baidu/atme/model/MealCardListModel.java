/*
 * Maps a meal card list response with a total and card_list. Both getters tolerate a missing
 * result, giving null and 0.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

public class MealCardListModel extends DataSetJSONModel<MealCardItemModel> {

    private Result result;

    private class Result{
        private int total;
        private List<MealCardItemModel> card_list;
    }

    @Override
    public List<MealCardItemModel> getDataSet() {
        return result != null ? result.card_list : null;
    }

    public int getTotal(){
        return result != null ? result.total : 0;
    }
}
