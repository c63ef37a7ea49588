package com.baidu.waimai.comuilib.model;

/**
 * Model of one list row (position, selection, the adapter to notify). It is the host's
 * com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel under the UI library's name.
 */
public class BaseListItemModel extends com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel {
}
