package me.ele.star.waimaihostutils.model;

/**
 * A server reply that holds one page of list rows; the host utilities'
 * com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel under the name that the me.ele.star
 * modules use, so that its models also fit the host's list tasks.
 */
public class DataSetJSONModel<I> extends com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel<I> {
}
