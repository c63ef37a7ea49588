/*
 * Holds a meal card list response: getDataSet returns the card list and getTotal the count,
 * falling back to null and 0 when no Result was parsed.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

public class MealCardListModel extends DataSetJSONModel<MealCardItemModel> {

    private Result result;

    @Override
    public List<MealCardItemModel> getDataSet() {
        return result != null ? result.card_list : null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }

    private class Result {
        private List<MealCardItemModel> card_list;
        private int total;

    }

}
