/*
 * Maps a withholding response whose result holds channel_list, which becomes the item data set.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

public class GetWithHoldTaskModel extends DataSetJSONModel<GetWithHoldItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Reads result directly, so call it only when the response carried a result.
     */
    @Override
    public List<GetWithHoldItemModel> getDataSet() {
        return result.channel_list;
    }

    public static class Result {
        private List<GetWithHoldItemModel> channel_list;
    }
}
