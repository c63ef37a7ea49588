/*
 * Base for shop menu popups. Each constructor stores the context and its resources along with one
 * data source: a parent view, a content item, or a shop model plus width. prepare, show and hide
 * are empty hooks for subclasses to override.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;

public class ShopMenuPopupBase {

	protected int width;

	protected View view;

	protected ShopMenuContentItemModel contentItem;

	protected Context context;

	protected ShopMenuModel model;

	public ShopMenuPopupBase(Context context, View parentView) {
		this.context = context;
		this.view = parentView;
		resources = context.getResources();
	}

	public ShopMenuPopupBase(Context context, ShopMenuContentItemModel item) {
		this.context = context;
		this.model = null;
		this.contentItem = item;
		resources = context.getResources();
	}

	public ShopMenuPopupBase(Context context, ShopMenuModel model, int width) {
		this.context = context;
		this.model = model;
		this.width = width;
		resources = context.getResources();
	}

	public void prepare() {

	}

	/**
	 * Set by every constructor from the context.
	 */
	protected Resources resources;

	public void show() {

	}

	public void hide() {

	}

}
