/*
 * Wraps a channel list response. getDataSet returns result.channel_list, so result must be
 * non-null before it is called or a NullPointerException follows.
 */
package me.ele.star.atme.model;

import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * desc : 任务列表
 */
public class GetWithHoldTaskModel extends DataSetJSONModel<GetWithHoldItemModel> {

    public Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public List<GetWithHoldItemModel> getDataSet() {
        return result.channel_list;
    }

    public static class Result {
        public List<GetWithHoldItemModel> channel_list;
    }
}
