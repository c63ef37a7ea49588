/*
 * A process-wide holder keeps one shared list of dish records, each with an id, name, unit price,
 * quantity, total price, and feature and group lists. getInstance creates the shared holder on its
 * first call. clearInstance swaps in a fresh holder whose list is null, so references taken
 * earlier still point at the old holder. The no-argument total setter reads quantity and price, so
 * it must run after both are set.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.List;

public class DishInfosHolder {
	private List <DishInfo> mDishInfos;
	public final static class DishInfo{
		private List<String> mFeatureIdList;
		private List<String> mFeatureNameList;
		private List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> mFeatureList;
		private List<ShopMenuContentItemModel.Groupons> mGroupList;
		/**
		 * Id and name start as empty strings, not null, while quantity and both prices start at
		 * zero.
		 */
		private String mDishID = "";
		private String mDishName = "";
		private int mDishQuantity = 0;
		private double mDishPrice = 0,mDishTotalPrice = 0;
		public final String getDishID() {
			return mDishID;
		}
		public final String getDishName() {
			return mDishName;
		}
		public final double getDishPrice() {
			return mDishPrice;
		}
		public final int getDishQuantity() {
			return mDishQuantity;
		}
		public final double getDishTotalPrice() {
			return mDishTotalPrice;
		}
		public final List<String> getFeatureIdList() {
			return mFeatureIdList;
		}
		public final List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> getFeatureList() {
			return mFeatureList;
		}
		public final List<String> getFeatureNameList() {
			return mFeatureNameList;
		}
		public final List<ShopMenuContentItemModel.Groupons> getGroupList() {
			return mGroupList;
		}
		public final void setDishID(String mDishID) {
			this.mDishID = mDishID;
		}
		public final void setDishName(String mDishName) {
			this.mDishName = mDishName;
		}
		public final void setDishPrice(double mDishPrice) {
			this.mDishPrice = mDishPrice;
		}
		public final void setDishQuantity(int mDishQuantity) {
			this.mDishQuantity = mDishQuantity;
		}
		/**
		 * Passes the current quantity and unit price to Utils.mul, so calling it before either
		 * setter uses the zero defaults.
		 */
		public final void setDishTotalPrice() {
			this.mDishTotalPrice = Utils.mul(this.mDishQuantity, this.mDishPrice);
		}
		/**
		 * Stores the given total as is, with no check against quantity and unit price.
		 */
		public final void setDishTotalPrice(double mDishTotalPrice) {
			this.mDishTotalPrice = mDishTotalPrice;
		}
		public final void setFeatureIdList(List<String> mFeatureIdList) {
			this.mFeatureIdList = mFeatureIdList;
		}
		public final void setFeatureList(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> mFeatureList) {
			this.mFeatureList = mFeatureList;
		}
		public final void setFeatureNameList(List<String> mFeatureNameList) {
			this.mFeatureNameList = mFeatureNameList;
		}
		public final void setGroupList(List<ShopMenuContentItemModel.Groupons> mGroupList) {
			this.mGroupList = mGroupList;
		}
		{
			mFeatureIdList = null;
			mFeatureNameList = null;
		}
	}
	/**
	 * Returns null until setDishInfos is called, and again after clearInstance.
	 */
	public List<DishInfo> getDishInfos() {
		return mDishInfos;
	}
	public void setDishInfos(List<DishInfo> mDishInfos) {
		this.mDishInfos = mDishInfos;
	}
	private static DishInfosHolder sDishInfosHolder = null;
	public static DishInfosHolder getInstance(){
		if(DishInfosHolder.sDishInfosHolder == null)
			DishInfosHolder.sDishInfosHolder = new DishInfosHolder();
		return DishInfosHolder.sDishInfosHolder;
	}
	/**
	 * Replaces the holder rather than emptying its list.
	 */
	public static void clearInstance(){
		DishInfosHolder.sDishInfosHolder = new DishInfosHolder();
	}
}
