/*
 * Supplies the card list and total count from a nested result; with no result, getDataSet returns
 * null and getTotal returns 0, so callers must handle a null list.
 */
package me.ele.star.atme.model;

import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * 我的-餐卡列表
 *
 */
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

        private int total;
        private List<MealCardItemModel> card_list;
    }
}
