package com.rallavik.shopmenu.model.shopcar;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

/**
 * Response model with a dish wrapped in result, plus the products string and oldSiid carried
 * alongside.
 */
public class DishInfoModel extends JSONModel {

	/**
	 * Holds the dish, which is read through getDishModel.
	 */
	public static class Result {
		private ShopMenuContentItemModel dish;
	}
	
	private Result result;
	private String products;
	private String oldSiid;
	
	/**
	 * @return the oldSiid
	 */
	public String getOldSiid() {
		return oldSiid;
	}

	/**
	 * @param oldSiid the oldSiid to set
	 */
	public void setOldSiid(String oldSiid) {
		this.oldSiid = oldSiid;
	}

	/**
	 * @return the products
	 */
	public String getProducts() {
		return products;
	}

	/**
	 * @param products the products to set
	 */
	public void setProducts(String products) {
		this.products = products;
	}

	/**
     * @return the dish of the result, or null if there is no result
     */
    public ShopMenuContentItemModel getDishModel() {
    	return result == null ? null : result.dish;
    }
}
