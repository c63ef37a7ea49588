/*
 * Specializes the shop list fragment: it marks request params as a Baidu shop list, supplies
 * ".baidu" as URL suffix, sets a fixed title after the base view is built, and installs a back
 * listener on every resume.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.ShopListParams;

public class BaiduShopListFragment extends ShopListFragment {
	
	private String pendingType = "express";
	
	@Override
	protected final String getFilterTag() {
		String filterTag = "";
		// The tag is consumed once: the first call returns "express" and clears the field, so each
		// later call returns "".
		if (!TextUtils.isEmpty(pendingType)) {
			filterTag = pendingType;
			pendingType = "";
		}
		return filterTag;
	}

	@Override
	protected final void onParamsReady(ShopListParams params) {
		// The flag is set after the base class has prepared the same params.
		super.onParamsReady(params);
		
		params.setBaiduShoplist(true);
	}
	
	@Override
	protected final String getUrlSuffix() {
		return ".baidu";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = super.onCreateView(inflater, container, savedInstanceState);
		titleBar.setTitle("百度配送商家");
		return localView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A new listener is installed on every resume, after the base resume runs.
		this.titleBar.setLeftBtnListener(new BaiduShopBackListener(this));
	}

}
