/*
 * Declares what each shop list item must supply beyond BaseListItemModel: its welfare and activity
 * entries, and an expanded flag that callers can read and set.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public abstract class BaseShopInfoModel extends BaseListItemModel {

    /**
     * 获取福利和活动
     */
    public abstract List<WelfareActInfo> getWelfareActInfos();

    /**
     * 商户是否被展开内容的标志。
     */
    public abstract boolean isExpanded();

    /**
     * 商户展开标志的设置
     */
    public abstract void setExpanded(boolean expd);
}
