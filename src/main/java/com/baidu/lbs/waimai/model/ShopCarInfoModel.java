/*
 * Reports the number of distinct cart items, falling back to 0 when result is absent.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopCarInfoModel extends JSONModel{
	public Result result;
	
	public static class Result{
		public int all_unique_items = 0;
	}
	
	public int getUniqueNum(){
		return result != null ? result.all_unique_items : 0;
	}
}
