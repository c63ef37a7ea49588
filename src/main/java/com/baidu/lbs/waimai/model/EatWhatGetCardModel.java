/*
 * Parses a card response into a DataSetJSONModel whose data set is the card_list inside its nested
 * Result. It reuses EatWhatMainPageModel.EatWhatCardItemModel as the card type, so cards from this
 * response and from the main page share one model.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class EatWhatGetCardModel extends DataSetJSONModel<EatWhatMainPageModel.EatWhatCardItemModel> {

    public Result result;

    public EatWhatGetCardModel() {
        super();
        InstantFixClassMap.get(4368, 28592);
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4368, 28593);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(28593, this) : this.result;
    }

    @Override
    public List<EatWhatMainPageModel.EatWhatCardItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4368, 28594);
        // A missing result gives a null data set rather than an empty list. When result is
        // present, card_list is returned as stored, and it may itself be null.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(28594, this) : this.result != null ? this.result.getCard_list() : null;
    }

    /**
     * Static nested class, so it can be created without an outer EatWhatGetCardModel instance.
     */
    public static class Result {

        public List<EatWhatMainPageModel.EatWhatCardItemModel> card_list;

        public Result() {
            InstantFixClassMap.get(4367, 28590);
        }

        public List<EatWhatMainPageModel.EatWhatCardItemModel> getCard_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4367, 28591);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28591, this) : this.card_list;
        }
    }
}
