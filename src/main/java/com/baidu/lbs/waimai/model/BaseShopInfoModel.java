/*
 * Abstract list-item base for shop entries that requires subclasses to supply welfare activity
 * info and an expanded/collapsed flag.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public abstract class BaseShopInfoModel extends BaseListItemModel{
	public abstract List<WelfareActInfo> getWelfareActInfos();
	
	public abstract boolean isExpanded();
	
	public abstract void setExpanded(boolean isExpanded);
}
