package com.rallavik.shopmenu.model.shopcar;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseShopInfoModel;

/**
 * 购物车item model基类
 */
public abstract class BaseShopCarItemModel extends BaseShopInfoModel {
	//是店铺头部还是菜品
	public abstract boolean getIsInRegin();
	//店铺选择
	public abstract boolean getIsSelect();
	//是否处在编辑模式
	public abstract boolean getIsInEdit();
	//获取shopId
	public abstract String getShopId();
}
