package me.ele.star.comuilib.model;

/**
 * Model of one list row; the UI library's com.baidu.waimai.comuilib.model.BaseListItemModel
 * under the name that the me.ele.star modules use.
 */
public class BaseListItemModel extends com.baidu.waimai.comuilib.model.BaseListItemModel {
}
