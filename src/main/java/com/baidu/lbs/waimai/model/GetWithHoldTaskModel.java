/*
 * Wraps a response whose Result holds a channel list, which is returned as the data set.
 * getDataSet reads through result with no null check, so it requires a parsed Result.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.atme.model.GetWithHoldItemModel;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

public class GetWithHoldTaskModel extends DataSetJSONModel<GetWithHoldItemModel> {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<GetWithHoldItemModel> channel_list;
    }

    @Override
    public List<GetWithHoldItemModel> getDataSet() {
        return result.channel_list;
    }
}
